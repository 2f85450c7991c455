/*
 * Data class SearchEvent pairing a RestaurantFilter with a checked flag, mirroring setFilter's
 * arguments.
 */
package app.search

import app.filter.RestaurantFilter

data class GlobalFilterChangedEvent(
  val checked: Boolean,
  val globalFilter: RestaurantFilter
) : SearchEvent()
