package app.serp.results

/**
 * Combines a SERP result and a filters result.
 */
data class RestaurantAndFilterResult(
    val restaurantsResult: Result<SerpResult>?,
    val filtersResult: FiltersResult?,
)
