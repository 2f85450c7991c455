/*
 * Wraps createImpressionsAnalyticsData in a class so the builder can be held as an instance or
 * passed as a method reference; the arguments go through in the same order and nothing is added.
 */
package app.serp.results

import app.impressions.ImpressionsAnalyticsData
import app.impressions.TrackedRestaurant
import search.tracking.createImpressionsAnalyticsData

class CreateImpressionsAnalyticsDataFunction {
    /**
     * The parameter order matches the builder function type that SendImpressionsFunction takes.
     */
    fun invokeCreateImpressionsAnalyticsData(
        items: List<TrackedRestaurant>,
        conversationId: String?,
        searchQuery: String,
        sortingType: String,
        cuisineFiltersNames: List<String>,
        otherFilters: List<String>,
        location: String,
        searchFilter: String,
        cyleRexQuery: String
    ): ImpressionsAnalyticsData =
        createImpressionsAnalyticsData(
            items,
            conversationId,
            searchQuery,
            sortingType,
            cuisineFiltersNames,
            otherFilters,
            location,
            searchFilter,
            cyleRexQuery
        )
}
