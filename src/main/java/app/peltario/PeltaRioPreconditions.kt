/*
 * Decides whether a promoted-placement pass may run, and if so hands it the restaurants, the
 * deduplicated ranked ids and the limit. checkPreconditions reads flags and values out of the
 * parameter, and applyIfChecksPass combines them. The caller's action runs only when every check
 * holds; otherwise the restaurant list comes back exactly as given.
 */
package app.peltario

import app.filter.RestaurantFilter
import com.renvalio.serp.screen.model.models.data.Restaurant

fun checkPreconditions(
    param: PeltaRioParameter,
    actionIfChecksPassed: (List<Restaurant>, List<Long>, Int) -> List<Restaurant>
): List<Restaurant> {
    val hasGlobalFilter = hasGlobalFilters(param)
    val cuisineFilters = param.cuisineFilters
    val hasCuisineFilters = cuisineFilters.any { it.isSelected }
    // A whitespace-only name query counts as no query, and the same holds for the cyleRex query
    // below.
    val hasFilterByNameQuery = param.filterByNameQuery.isBlank().not()
    val noCyleRexQuery = param.cyleRexQuery.isBlank()
    val restaurants = param.restaurants
    val peltaRio = param.peltaRio
    val limit = peltaRio?.filteredSearchPromotedLimit
    val rankedIds = peltaRio?.rankedIds
    return applyIfChecksPass(hasGlobalFilter, hasCuisineFilters, hasFilterByNameQuery,
        noCyleRexQuery, restaurants, limit, rankedIds, actionIfChecksPassed)
}

private fun applyIfChecksPass(
    hasGlobalFilters: Boolean,
    hasCuisineFilters: Boolean,
    hasFilterByNameQuery: Boolean,
    noCyleRexQuery: Boolean,
    restaurants: List<Restaurant>,
    limit: Int?,
    rankedIds: List<Long>?,
    action: (List<Restaurant>, List<Long>, Int) -> List<Restaurant>
): List<Restaurant> {
    // Every condition must hold: some filter or name query is active, there is no cyleRex query,
    // the list is non-empty, the ranking is non-null and the limit is zero or more; for example, a
    // null peltaRio yields null ids and the list is returned unchanged.
    return if (
        (hasGlobalFilters || hasCuisineFilters || hasFilterByNameQuery) &&
        noCyleRexQuery &&
        restaurants.isNotEmpty() &&
        rankedIds != null &&
        limit != null &&
        limit >= 0
    ) {
        // Repeated ids are passed once, so one id cannot take up more than one slot of the limit.
        action(restaurants, rankedIds.distinct(), limit)
    } else {
        restaurants
    }
}

private fun hasGlobalFilters(param: PeltaRioParameter): Boolean {
    val globalFilters = param.globalFilters
    // A set holding only NONE counts as no global filter, so {NONE} gives false while {NONE, X}
    // gives true.
    return globalFilters.isNotEmpty() && globalFilters != setOf(RestaurantFilter.NONE)
}
