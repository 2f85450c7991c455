/*
 * Declares the analytics events of the restaurant search results screen, one method per event.
 * Listing, click and load events take the current sorting type, the global RestaurantFilter set,
 * the applied cuisine names and a conversationId. Four basket-related events share one shape:
 * restaurant id, basket total and item count.
 */
package app.serp

import app.impressions.ImpressionsAnalyticsData
import app.filter.RestaurantFilter
import app.search.GoToRestaurantScreenEvent
import app.search.SearchUiAction
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import java.time.ZonedDateTime
import serp.model.RestaurantImpression

interface SerpEventTracker {

    fun trackScreen(eventLabel: String)

    /**
     * Impressions for many restaurants are sent as one batch in a single call.
     */
    fun trackRestaurantImpressions(
        restaurantsImpressions: List<RestaurantImpression>,
        currentSortingType: String,
        globalFilters: Set<RestaurantFilter>,
        appliedCuisineFilters: List<String>,
        conversationId: String,
    )

    fun trackRestaurantClick(
        restaurant: DisplayRestaurant,
        position: Int,
        conversationId: String,
        currentSortingType: String,
        globalFilters: Set<RestaurantFilter>,
        appliedCuisineFilters: List<String>,
    )

    fun trackClearBasket(restaurantId: Long, basketTotal: Double, numberOfItems: Int)

    fun trackRefresh()

    /**
     * lastSearchApiCallTime carries a zone so the event keeps local time.
     */
    fun trackNavigation(
        navigationEvent: GoToRestaurantScreenEvent,
        conversationId: String,
        lastSearchApiCallTime: ZonedDateTime,
    )

    fun trackImpressions(impressionsAnalyticsData: ImpressionsAnalyticsData)

    fun trackLorvoTixBanner()

    fun trackScreenView()

    fun trackUiAction(uiAction: SearchUiAction)

    fun trackBravaNiaClick(restaurantId: Long, basketTotal: Double, numberOfItems: Int)

    /**
     * Takes the full search context: the postcode, the name filter and both cyleRex values,
     * alongside sorting and filters.
     */
    fun trackSerpLoaded(
        restaurants: List<DisplayRestaurant>,
        postCode: String,
        currentSortingType: String,
        appliedCusineFilters: List<String>,
        appliedNameFilter: String,
        globalFilters: Set<RestaurantFilter>,
        cyleRexQuery: String,
        cyleRexUserInput: String,
        conversationId: String,
    )

    /**
     * Opening and closing the filter panel are tracked as separate calls.
     */
    fun trackFilterOpened()

    fun trackFilterClosed()

    fun trackBravaNiaView(restaurantId: Long, basketTotal: Double, numberOfItems: Int)

    fun trackViewMenuClick(restaurantId: Long, basketTotal: Double, numberOfItems: Int)
}
