/*
 * Turns confirmation screen events into SimpleV2 analytics events and passes them to the
 * EventConsumer. The configuration given at construction sets the screen name, event action and
 * country name, so the deep-link and generic flows report under different screens. Each event type
 * then maps to its own label. The class can also be called as a function that returns its tag
 * string.
 */
package app.store

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import model.ConfirmConfiguration
import app.crashlog.logDebug

class ConfirmScreenTracker(
    private val eventLogger: EventConsumer,
    private val configuration: ConfirmConfiguration
) : () -> String {
    private val tag: () -> String = { "ConfirmationScreenTracker" }

    override fun invoke(): String = tag()

    fun track(confirmScreenTrackingEvent: ConfirmScreenEvent) {
        // For example, a GenericConfiguration gives /settings/countries and form_country_picker. A
        // Confirm event then logs confirm_ followed by the configuration's country name, not the
        // Confirm event's own countryCode.
        val (screenName, eventAction, countryName) =
            when (configuration) {
                is ConfirmConfiguration.DeepLinkConfiguration -> Triple(
                        first = "/home",
                        second = "form_country_picker_deeplink",
                        third = configuration.country.name
                )
                is ConfirmConfiguration.GenericConfiguration -> Triple(
                        first = "/settings/countries",
                        second = "form_country_picker",
                        third = configuration.country.name
                )
            }

        when (confirmScreenTrackingEvent) {
            is ConfirmScreenEvent.Start -> {
                // Start is sent only for the deep-link flow. In the generic flow nothing is sent
                // from here.
                when (configuration) {
                    is ConfirmConfiguration.DeepLinkConfiguration -> {
                        logEvent(screenName, eventAction, label = "start")
                    }
                    is ConfirmConfiguration.GenericConfiguration -> {
                        logDebug {
                            "NO-OP. Start event was handled by country picker screen"
                        }
                    }
                }
            }
            is ConfirmScreenEvent.Cancel ->
                logEvent(screenName, eventAction, label = "cancel")
            is ConfirmScreenEvent.Confirm ->
                logEvent(screenName, eventAction, label = "confirm_$countryName")
            is ConfirmScreenEvent.Error ->
                logEvent(screenName, eventAction, label = "error_${confirmScreenTrackingEvent.description}")
            is ConfirmScreenEvent.Success ->
                logEvent(screenName, eventAction, label = "success")
        }
        logDebug { "Logging event $confirmScreenTrackingEvent" }
    }

    /**
     * Every event has the fixed engagement category; only the screen, action and label change.
     */
    private fun logEvent(screenName: String, eventAction: String, label: String) {
        AnalyticsEvent.builder("SimpleV2")
            .put("screenName", screenName)
            .put("eventCategory", "engagement")
            .put("eventAction", eventAction)
            .put("eventLabel", label)
            .build()
            .run(eventLogger::handle)
    }
}
