/*
 * Sends search-result impression analytics, but only when the result succeeded with data, the
 * conversation id is non-empty and a search query exists. It ranks the displayed restaurants and
 * waits for the selected cuisine filter names. It then builds the payload with the supplied
 * builder and passes it to the analytics engine. All collaborators arrive as function parameters,
 * so this function holds no state.
 */
package app.serp.analytics

import app.impressions.ImpressionsAnalyticsData
import app.impressions.TrackedRestaurant
import app.serp.results.Result
import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import java.util.Locale

suspend fun sendImpressions(
    impressionsInput: ImpressionsInput,
    selectedCuisineFiltersNames: () -> Single<List<String>>,
    analyticsEngine: (ImpressionsAnalyticsData) -> Unit,
    buildAnalyticsData: (
        restaurants: List<TrackedRestaurant>,
        shortResultText: String?,
        postCode: String,
        sortingTypeCurrent: String,
        selectedCuisineFiltersNames: List<String>,
        filterNames: List<String>,
        cyleRexQuery: String,
        filterByNameQuery: String,
        conversationID: String
    ) -> ImpressionsAnalyticsData

) {
    // If any check fails, nothing is sent and the cuisine-names Single is never subscribed.
    if (impressionsInput.result.status == Result.Status.SUCCESS &&
        impressionsInput.result.data != null &&
        impressionsInput.conversationId.isNotEmpty() &&
        impressionsInput.searchQuery != null) {

        // Locale.US keeps the lowercasing the same whatever the device locale is.
        val filterNames =
            impressionsInput.globalFilters.map { it.toString().lowercase(Locale.US) }

        val displayRestaurants = impressionsInput.result.data.displayRestaurants
        // Positions start at 1, so the third displayed restaurant gets 3; the last argument is
        // true for restaurants whose closed flag is false.
        val restaurants: List<TrackedRestaurant> =
            displayRestaurants.mapIndexed { index, restaurant ->
                TrackedRestaurant(
                    restaurant.id,
                    index + 1,
                    restaurant.closedFlag.not()
                )
            }

        // get cuisine filters names
        val selectedCuisineFiltersNames: List<String> = selectedCuisineFiltersNames().await()
        // The short result text comes only from the first restaurant and is null for an empty
        // list; an error from the awaited Single propagates and skips sending.
        val analyticsData: ImpressionsAnalyticsData = buildAnalyticsData(
            restaurants,
            displayRestaurants.getOrNull(0)?.shortResultText,
            impressionsInput.searchQuery.postcode,
            impressionsInput.sortingTypeCurrent.analyticsValue,
            selectedCuisineFiltersNames,
            filterNames,
            impressionsInput.cyleRexQuery,
            impressionsInput.filterByNameQuery,
            impressionsInput.conversationId
        )

        analyticsEngine(analyticsData)
    }
}
