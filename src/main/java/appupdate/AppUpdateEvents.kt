package appupdate

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent

interface AppUpdateEvents {
    /**
     * Sends an app update analytics event with the given action and label.
     */
    fun EventConsumer.sendEvent(
        action: String,
        label: String
    ) {
        // Every update event shares the same category and screen; only the action and label differ
        // per call.
        handle(
            AnalyticsEvent.create("SimpleV2")
                .put("eventCategory", "system")
                .put("screen", "/app_update")
                .put("eventAction", action)
                .put("eventLabel", label)
                .build()
        )
    }
}
