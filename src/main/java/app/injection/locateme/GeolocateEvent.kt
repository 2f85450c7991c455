/*
 * Builds the shared engagement event for the geolocate dialog. Every event carries the /geolocate
 * screen, the engagement category and the dialog_geolocate action, and only the label varies.
 */
package app.injection.locateme

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent

/**
 * Public entry point that passes its arguments straight through to the private builder below.
 */
fun trackDialogEvent(
    eventLogger: EventConsumer,
    eventLabel: String
) {
    logDialogEvent(
        eventLogger,
        eventLabel
    )
}

private fun logDialogEvent(
    eventLogger: EventConsumer,
    eventLabel: String
) {
    val analyticsEvent = AnalyticsEvent.builder("SimpleV2")
        .put(
            "screenName",
            "/geolocate"
        )
        .put(
            "eventCategory",
            "engagement"
        )
        .put(
            "eventAction",
            "dialog_geolocate"
        )
        .put(
            "eventLabel",
            eventLabel
        )
        .build()
    eventLogger.handle(analyticsEvent)
}
