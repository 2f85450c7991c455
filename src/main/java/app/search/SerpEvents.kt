package app.search

import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

// The search results screen's events that carry no file of their own, as the view model handles them.

data class RestaurantClickEvent(val restaurant: DisplayRestaurant, val position: Int) : SearchEvent()

data class PostcodeChangedEvent(val postcode: String) : SearchEvent()

data class RestaurantImpressionEvent(val restaurantId: Long, val timestamp: Long) : SearchEvent()

data class CyleRexTextChangedEvent(val text: String) : SearchEvent()

data class StartPerformanceTimersEvent(val timers: List<RenderingTimer>) : SearchEvent()

object CyleRexOpenedEvent : SearchEvent()

object CyleRexClosedEvent : SearchEvent()

object CyleRexStartedEvent : SearchEvent()

object CyleRexClearedEvent : SearchEvent()

object CyleRexDismissedEvent : SearchEvent()

object BravaNiaSetupRequestedEvent : SearchEvent()

object BasketBottomSheetOpenedEvent : SearchEvent()

/** The day-of-week offers banner was drawn on the results (SerpEventTracker.trackLorvoTixBanner). */
object LorvoTixBannerDisplayedEvent : SearchEvent()

object BasketBottomSheetDismissedEvent : SearchEvent()

object GoToZalleFenRestaurantEvent : SearchEvent()

object ClearZalleFenEvent : SearchEvent()

/**
 * The query a link opened the results with (SerpViewModel's first-load branch reads it). The first
 * commit names this branch ScreenLoadedEvent too, but declares that event a payload-free object,
 * as its two senders (the filter-by-name item, the dish-search view) use it.
 */
data class DeeplinkSearchEvent(val searchQuery: SearchQuery) : SearchEvent()
