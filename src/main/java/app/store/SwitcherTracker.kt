/*
 * Sends SimpleV2 analytics events for the country switcher through the EventConsumer, always with
 * action form_country_picker and category engagement. SwitcherStart is logged on /settings with
 * label start. Click is logged on /settings/countries with click_ followed by the country's string
 * form. Every track call also writes a debug log.
 */
package app.store

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import app.crashlog.logDebug

class SwitcherTracker(private val eventLogger: EventConsumer) : () -> String {
    private val tag: () -> String = { "SwitcherTracker" }

    override fun invoke(): String = tag()

    fun track(switcherTrackingEvent: SwitcherTrackingEvent) {
        when (switcherTrackingEvent) {
            is SwitcherTrackingEvent.SwitcherStart -> logEvent("/settings", label = "start")
            is SwitcherTrackingEvent.Click -> logEvent("/settings/countries", label = "click_${switcherTrackingEvent.countryCode}")
        }
        logDebug { "Logging event $switcherTrackingEvent" }
    }

    private fun logEvent(screenName: String, label: String) {
        AnalyticsEvent.builder("SimpleV2")
                .put("screenName", screenName)
                .put("eventCategory", "engagement")
                .put("eventAction", "form_country_picker")
                .put("eventLabel", label)
                .build()
                .run(eventLogger::handle)
    }
}
