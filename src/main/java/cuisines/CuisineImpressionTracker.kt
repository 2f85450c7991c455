/*
 * Sends home-screen engagement events to an EventConsumer; every public method goes through
 * logEvent, which fixes the screen and category. Impression labels join the cuisine strings with
 * "|" in set order, so {"a","b"} gives "a|b", and trackNotLoaded sends an empty label.
 */
package cuisines

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import com.renvalio.cuisines.PopularCuisinesViewType

class CuisineImpressionTracker(private val eventLogger: EventConsumer) {

  private fun logEvent(eventAction: String, eventLabel: String) {
    eventLogger.handle(AnalyticsEvent.create("Simple")
        .put("screen", "/home")
        .put("eventCategory", "engagement")
        .put("eventAction", eventAction)
        .put("eventLabel", eventLabel)
        .build())
  }

  fun trackImpression(impressionType: PopularCuisinesViewType, cuisines: Set<String>) {
    logEvent(impressionType.analyticsValue, cuisines.joinToString("|"))
  }

  fun trackLocationShare() {
    logEvent("tap", "share device location")
  }

  fun trackNotLoaded() {
    trackImpression(PopularCuisinesViewType.NOT_LOADED, emptySet())
  }
}
