/*
 * Holds the cuisine, global and text-query filter values passed to buildFilterSummary.
 */
package filters

import app.filter.RestaurantFilter

data class RestaurantFilters(
    val selectedCuisineFiltersNames: List<String>,
    val selectedGlobalFilters: Set<RestaurantFilter>,
    val cyleRexQuery: String,
    val filterByNameQuery: String
)
