/*
 * Keeps an on/off flag for each restaurant filter, all starting false, and rebuilds the whole map
 * on every change. setFilter and setFilters write the flags, selectedFilters reads back the ones
 * that are on, and isDiscountsSelected is updated after each write.
 */
package app.filter

class FilterState {

  /**
   * Holds ten keys but not NONE, so NONE can never appear in selectedFilters.
   */
  private var filters: Map<RestaurantFilter, Boolean> = mapOf(
    RestaurantFilter.COLLECTION to false,
    RestaurantFilter.DELIVERY to false,
    RestaurantFilter.FREE_DELIVERY to false,
    RestaurantFilter.WITH_DISCOUNTS to false,
    RestaurantFilter.FIVE_STAR to false,
    RestaurantFilter.OPEN_NOW to false,
    RestaurantFilter.DELIVERY_MENULOG to false,
    RestaurantFilter.DELIVERY_RESTAURANT to false,
    RestaurantFilter.NEW_RESTAURANTS to false,
    RestaurantFilter.GOOD_HYGIENE to false
  )

  var isDiscountsSelected: Boolean = false
    private set

  // Once discounts have been selected, the flag stays set.
  private fun markDiscountsSelected(filter: RestaurantFilter, checked: Boolean) {
    isDiscountsSelected = isDiscountsSelected || (filter == RestaurantFilter.WITH_DISCOUNTS && checked)
  }

  fun setFilter(globalFilter: RestaurantFilter, checked: Boolean) {
    filters = when (globalFilter) {
      // NONE turns every flag off; any other filter replaces only its own entry, and mapValues
      // never adds a key that is missing.
      RestaurantFilter.NONE -> filters.mapValues { false }
      else -> filters.mapValues { (filter, selected) ->
        if (filter == globalFilter) checked else selected
      }
    }
    markDiscountsSelected(globalFilter, checked)
  }

  val selectedFilters: Set<RestaurantFilter>
    get() = filters.filter { (_, selected) -> selected }.map { it.key }.toSet()

  fun setFilters(filters: List<RestaurantFilter>?, checked: Boolean) {
    filters?.forEach {
      setFilter(it, checked)
      markDiscountsSelected(it, checked)
    }
  }
}
