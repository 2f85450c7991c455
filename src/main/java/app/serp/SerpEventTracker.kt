package app.serp

import app.analytics.ImpressionsAnalyticsData
import app.filter.RestaurantFilter as SerpFilter
import app.search.GoToRestaurantScreenEvent
import app.search.SearchUiAction
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import java.time.ZonedDateTime
import serp.model.RestaurantImpression

interface SerpEventTracker {

    fun trackScreen(screenName: String)

    fun trackImpressions(data: ImpressionsAnalyticsData)

    /**
     * Search start and finish are tracked as separate calls, so each start is expected to be
     * followed by a finish.
     */
    fun trackSearchStarted()

    fun trackSearchFinished()

    fun trackSearchAction(action: SearchUiAction)

    fun trackRefresh()

    /**
     * searchTime carries a zone so the event keeps local time.
     */
    fun trackGoToRestaurant(event: GoToRestaurantScreenEvent, postcode: String, searchTime: ZonedDateTime)

    /**
     * Rating events share the same id, rating and count fields so click and impression figures
     * line up.
     */
    fun trackRatingClick(restaurantId: Long, rating: Double, ratingCount: Int)

    fun trackRatingImpression(restaurantId: Long, rating: Double, ratingCount: Int)

    /**
     * Order and departure times are passed as strings exactly as displayed.
     */
    fun trackRestaurantList(displayedRestaurants: List<DisplayRestaurant>, destination: String, postcode: String, cuisines: List<String>, searchTerm: String, filters: Set<SerpFilter>, sortOrder: String, orderTime: String, departureTime: String)

    fun trackFilterOpened()

    fun trackFilterClosed()

    fun trackRatingDetailsClick(restaurantId: Long, rating: Double, ratingCount: Int)

    fun trackRatingDetailsImpression(restaurantId: Long, rating: Double, ratingCount: Int)

    /**
     * Position is the row the restaurant occupied when clicked.
     */
    fun trackRestaurantClick(restaurant: DisplayRestaurant, position: Int, screenName: String, postcode: String, filters: Set<SerpFilter>, cuisines: List<String>)

    fun trackSerpImpressions(displayedRestaurants: List<RestaurantImpression>, destination: String, filters: Set<SerpFilter>, cuisines: List<String>, postcode: String)
}
