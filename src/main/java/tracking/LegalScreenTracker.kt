/*
 * Sends fixed analytics events for the legal and acknowledgements screens to the given
 * EventConsumer. Each method builds one event with AnalyticsEvent's builder and hands it off at
 * once.
 */
package tracking

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent

internal class LegalScreenTracker(private val eventLogger: EventConsumer) {

    /**
     * Uses the SimpleV2 type with an engagement category, unlike logLegalScreen's Screen event for
     * the same path.
     */
    fun logLegalEngagement() {
        eventLogger.handle(
            AnalyticsEvent.create("SimpleV2")
                .param("screen", "/legal")
                .param("eventCategory", "engagement")
                .build()
        )
    }

    fun logAcknowledgementsScreen() {
        eventLogger.handle(
            AnalyticsEvent.create("Screen")
                .param("screen", "/settings/acknowledgements")
                .build()
        )
    }

    fun logLegalScreen() {
        eventLogger.handle(
            AnalyticsEvent.create("Screen")
                .param("screen", "/legal")
                .build()
        )
    }
}
