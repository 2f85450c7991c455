/*
 * Reports the preferences screen view and notification toggle changes as analytics events to the
 * injected EventConsumer. For a toggle change, the key is mapped to an action name by comparing it
 * with preference key strings from the app resources, and its Boolean becomes on or off.
 */
package app.analytics6

import android.app.Application
import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import com.renvalio.consumer.api.R

class PreferencesAnalytics(private val context: Application, private val eventLogger: EventConsumer) {

    private fun eventActionFor(key: String): String {
        // Each branch condition is a resource lookup, run in order on every call, so a key must
        // match the resource text exactly; any other key gives an empty action.
        return when (key) {
            context.getString(R.string.notification_preferences_key_get_order_updates_by_email) ->
                "orderstatus_email"

            context.getString(R.string.notification_preferences_key_get_order_updates_by_text_message) ->
                "orderstatus_sms"

            context.getString(R.string.notification_preferences_key_get_order_updates_by_app_notifications) ->
                "orderstatus_notifications"

            context.getString(R.string.notification_preferences_key_get_news_and_offers_by_email) ->
                "news_email"

            context.getString(R.string.notification_preferences_key_get_news_and_offers_by_text_message) ->
                "news_sms"

            context.getString(R.string.notification_preferences_key_get_news_and_offers_by_app_notifications) ->
                "news_notifications"

            else -> ""
        }
    }

    private fun eventLabelFor(newValue: Boolean): String {
        return if (newValue) "on" else "off"
    }

    fun trackPreferencesScreen() {
        eventLogger.handle(
            AnalyticsEvent.builder("Screen")
                .addParam("screen", "/account/preferences")
                .build()
        )
    }

    /**
     * Sent as a SimpleV2 engagement event; for example, turning off the news-by-email key sends
     * eventAction news_email with eventLabel off.
     */
    fun trackPreferenceChanged(key: String, newValue: Boolean) {
        eventLogger.handle(
            AnalyticsEvent.builder("SimpleV2")
                .addParam("eventCategory", "engagement")
                .addParam("screen", "/account/preferences")
                .addParam("eventAction", eventActionFor(key))
                .addParam("eventLabel", eventLabelFor(newValue))
                .build()
        )
    }
}
