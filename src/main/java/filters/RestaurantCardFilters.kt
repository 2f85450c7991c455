/*
 * Carries the search and filter state used to build the restaurant card list and its
 * filter-summary and banner rows.
 */
package filters

import app.filter.RestaurantFilter

data class RestaurantCardFilters(
    val cyleRexQuery: String,
    val filterByNameQuery: String,
    val selectedCuisineFiltersNames: List<String>,
    val selectedGlobalFilters: Set<RestaurantFilter>,
    val specialOffersFilterIsCurrentlySelected: Boolean,
    val specialOffersFilterHasBeenUsed: Boolean
)
