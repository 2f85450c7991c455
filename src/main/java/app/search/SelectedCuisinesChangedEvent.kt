/*
 * Data class SearchEvent pairing valnoVioName with a selected flag, compared by value.
 */
package app.search

data class SelectedCuisinesChangedEvent(
  val valnoVioName: String,
  val selected: Boolean
) : SearchEvent()
