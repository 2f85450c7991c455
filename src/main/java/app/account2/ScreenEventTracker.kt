/*
 * Base class for the account screen trackers. logEvent sends a Simple event that carries the
 * screen name given at construction, together with an action and a label.
 */
package app.account2

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent

internal abstract class ScreenEventTracker(
    private val screenName: String,
    private val eventLogger: EventConsumer) {

    protected fun logEvent(action: String, label: String) {
        eventLogger.handle(AnalyticsEvent.create("Simple")
            .put("screen", screenName)
            .put("eventAction", action)
            .put("eventExtra", label)
            .build())
    }

}
