/*
 * Data class SearchEvent carrying one SortingType; events with equal types compare equal.
 */
package app.search

data class SortingChangedEvent(
  val sortingType: SortingType
) : SearchEvent()
