/*
 * Reports home-screen analytics through the injected EventConsumer. It sends a plain Screen event,
 * and SimpleV2 form_search engagement events whose label tells whether a saved static address or a
 * saved static postcode was valid.
 */
package app.tracking8

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import app.crashlog.AppLog

class HomeEventTracker(private val eventLogger: EventConsumer) {

    /**
     * Builds the shared form_search event, writes it to the debug log, then hands it on to the
     * consumer.
     */
    private fun trackFormSearch(label: String) {
        AnalyticsEvent.builder("SimpleV2")
            .put("screen", "/home")
            .put("eventCategory", "engagement")
            .put("eventAction", "form_search")
            .put("eventLabel", label)
            .build()
            .also { event ->
                AppLog.debugWithTag("HomeTracker", event.toString())
                eventLogger.handle(event)
            }
    }

    fun trackScreen() {
        eventLogger.handle(AnalyticsEvent.builder("Screen").put("screen", "/home").build())
    }

    fun trackValidSavedStaticAddress() = trackFormSearch("valid_saved_static_address")

    fun trackValidSavedStaticPostcode() = trackFormSearch("valid_saved_static_postcode")
}
