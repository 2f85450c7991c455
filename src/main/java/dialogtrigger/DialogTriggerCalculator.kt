package dialogtrigger

import android.content.SharedPreferences

/**
 * Decides which one dialog follows a loaded order: the order-updates consent while notifications
 * are off and the question is unanswered, else the rate-app prompt until it is accepted or turned
 * down [MAX_RATE_APP_PROMPTS] times, each at most once an order; otherwise the store's in-app
 * review flow, which the store itself shows only now and then.
 */
class DialogTriggerCalculator(private val preferences: SharedPreferences) {

    enum class DialogTrigger { NOTIFICATION_CONSENT, RATE_APP, IN_APP_REVIEW_FLOW }

    fun calculate(orderId: String, notificationsEnabled: Boolean): DialogTrigger {
        val prompted = preferences.getStringSet(KEY_PROMPTED_ORDERS, emptySet()).orEmpty()
        val trigger = when {
            orderId in prompted -> return DialogTrigger.IN_APP_REVIEW_FLOW
            !notificationsEnabled && !preferences.contains(KEY_CONSENT) -> DialogTrigger.NOTIFICATION_CONSENT
            !preferences.getBoolean(KEY_RATE_APP_ACCEPTED, false) && rateAppCount() < MAX_RATE_APP_PROMPTS -> DialogTrigger.RATE_APP
            else -> return DialogTrigger.IN_APP_REVIEW_FLOW
        }
        preferences.edit().putStringSet(KEY_PROMPTED_ORDERS, prompted + orderId).apply()
        return trigger
    }

    /** How often the rate-app prompt was turned down. */
    fun rateAppCount(): Int = preferences.getInt(KEY_RATE_APP_COUNT, 0)

    fun setRateAppAccepted(accepted: Boolean) = preferences.edit().putBoolean(KEY_RATE_APP_ACCEPTED, accepted).apply()

    fun dismissRateApp() = preferences.edit().putInt(KEY_RATE_APP_COUNT, rateAppCount() + 1).apply()

    fun setNotificationConsent(consent: Boolean) = preferences.edit().putBoolean(KEY_CONSENT, consent).apply()

    /** A dismissed consent question stays unanswered, so a later order asks again. */
    fun dismissNotificationConsent() = Unit

    private companion object {
        const val MAX_RATE_APP_PROMPTS = 3
        const val KEY_PROMPTED_ORDERS = "dialog_trigger_prompted_orders"
        const val KEY_CONSENT = "dialog_trigger_notification_consent"
        const val KEY_RATE_APP_ACCEPTED = "dialog_trigger_rate_app_accepted"
        const val KEY_RATE_APP_COUNT = "dialog_trigger_rate_app_count"
    }
}
