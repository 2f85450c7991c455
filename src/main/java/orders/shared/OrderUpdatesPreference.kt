/*
 * Stores one on/off setting for order update notifications, and it reads as off when unset. UK
 * uses the default shared preferences with the key PUSH.orderstatus. Every other country uses the
 * private notification_preferences_screen file with a different key. The file is chosen once, at
 * construction.
 */
package orders.shared

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.config.Country

class OrderUpdatesPreference(
    private val countryCode: Country,
    private val context: Context,
) {
    private val preferences: SharedPreferences

    init {
        preferences = getPreferences(countryCode, context)
    }

    fun isEnabled(): Boolean {
        return preferences.getBoolean(getPreferenceKey(), false)
    }

    fun setEnabled(isEnabled: Boolean) {
        // apply() writes to disk in the background, but the in-memory value updates at once, so
        // isEnabled sees the change immediately.
        preferences.edit().putBoolean(getPreferenceKey(), isEnabled).apply()
    }

    private fun getPreferenceKey(): String {
        return if (Country.UK == countryCode) {
            "PUSH.orderstatus"
        } else {
            "notificationPreferenceGetOrderUpdatesByAppNotifications"
        }
    }

    private fun getPreferences(country: Country, context: Context): SharedPreferences {
        if (Country.UK == country) {
            return PreferenceManager.getDefaultSharedPreferences(context)
        }
        return context.getSharedPreferences("notification_preferences_screen", Context.MODE_PRIVATE)
    }
}
