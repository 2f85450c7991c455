/*
 * Maps six boolean notification switches in SharedPreferences to and from two Preference2 entries
 * keyed "Transactional" and "Marketing". The preference keys are read from string resources
 * through the Context on every call. getPreferences always returns both entries in that order and
 * reads any unset switch as false. savePreferences writes only the entries whose key it recognises
 * and saves them all in a single apply().
 */
package app.notifications

import android.content.Context
import android.content.SharedPreferences
import app.consumer.Preference2
import com.renvalio.consumer.api.R

class NotificationPreferencesStore(private val context: Context, private val prefs: SharedPreferences) {

    fun getPreferences(): List<Preference2> {
        val transactionalEmail = prefs.getBoolean(context.getString(R.string.notification_preferences_key_get_order_updates_by_email), false)
        val transactionalAppNotifications = prefs.getBoolean(context.getString(R.string.notification_preferences_key_get_order_updates_by_app_notifications), false)
        val transactionalTextMessage = prefs.getBoolean(context.getString(R.string.notification_preferences_key_get_order_updates_by_text_message), false)
        // The constructor arguments follow the order key, app notifications, email, text message;
        // the marketing entry below uses the same order.
        val transactionalNotificationPreference =
            Preference2("Transactional", transactionalAppNotifications, transactionalEmail, transactionalTextMessage)

        val marketingEmail = prefs.getBoolean(context.getString(R.string.notification_preferences_key_get_news_and_offers_by_email), false)
        val marketingAppNotifications = prefs.getBoolean(context.getString(R.string.notification_preferences_key_get_news_and_offers_by_app_notifications), false)
        val marketingTextMessage = prefs.getBoolean(context.getString(R.string.notification_preferences_key_get_news_and_offers_by_text_message), false)
        val marketingNotificationPreference =
            Preference2("Marketing", marketingAppNotifications, marketingEmail, marketingTextMessage)

        return listOf(transactionalNotificationPreference, marketingNotificationPreference)
    }

    fun savePreferences(notificationPreferences: List<Preference2>) {
        prefs.edit().run {
            notificationPreferences.forEach {
                // Entries with any other key are skipped. If a key appears twice, the later
                // entry's values win, because each put replaces the earlier one in the same
                // editor.
                when (it.key) {
                    "Transactional" -> {
                        putBoolean(context.getString(R.string.notification_preferences_key_get_order_updates_by_text_message), it.sms)
                        putBoolean(context.getString(R.string.notification_preferences_key_get_order_updates_by_app_notifications), it.push)
                        putBoolean(context.getString(R.string.notification_preferences_key_get_order_updates_by_email), it.email)
                    }
                    "Marketing" -> {
                        putBoolean(context.getString(R.string.notification_preferences_key_get_news_and_offers_by_text_message), it.sms)
                        putBoolean(context.getString(R.string.notification_preferences_key_get_news_and_offers_by_app_notifications), it.push)
                        putBoolean(context.getString(R.string.notification_preferences_key_get_news_and_offers_by_email), it.email)
                    }
                }
            }
            // A single apply() covers all entries, so the changes land together; an empty list
            // applies an empty edit.
            apply()
        }
    }
}
