/*
 * Forwards impression sending to sendImpressions and takes the cuisine-name lookup, the logger and
 * the payload builder as function parameters, so callers choose the implementations.
 */
package app.serp.results

import app.serp.analytics.ImpressionsInput
import app.serp.analytics.sendImpressions
import app.impressions.ImpressionsAnalyticsData
import app.impressions.TrackedRestaurant
import io.reactivex.Single

class SendImpressionsFunction {
    /**
     * The builder's function type lists its nine parameters in the same order as
     * CreateImpressionsAnalyticsDataFunction.invokeCreateImpressionsAnalyticsData, so a reference
     * to that method fits here without adapting.
     */
    suspend operator fun invoke(impressionsInput: ImpressionsInput,
        getCuisineFiltersNames: () -> Single<List<String>>,
        logImpressions: (ImpressionsAnalyticsData) -> Unit,
        createImpressionsAnalyticsData: (
            items: List<TrackedRestaurant>,
            conversationId: String?,
            searchQuery: String,
            sortingType: String,
            cuisineFiltersNames: List<String>,
            otherFilters: List<String>,
            location: String,
            searchFilter: String,
            cyleRexQuery: String,
        ) -> ImpressionsAnalyticsData
    ) {
        sendImpressions(
            impressionsInput,
            getCuisineFiltersNames,
            logImpressions,
            createImpressionsAnalyticsData
        )
    }
}
