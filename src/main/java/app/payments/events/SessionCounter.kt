/*
 * Keeps order counts in preferences. Each increment adds one to the overall count and to the count
 * since the newsletter preferences feature, and count reads only the overall value.
 */
package app.payments.events

import app.prefs.AppPreferences

class SessionCounter(
    private val preferences: AppPreferences
) {
    val count: Int
        get() = preferences.getAppOrderCount()

    fun incrementCounts() {
        preferences.setAppOrderCount(preferences.getAppOrderCount() + 1)
        preferences.setAppOrderCountSinceNewsLetterPrefsFeature(preferences.getAppOrderCountSinceNewsLetterPrefsFeature() + 1)
    }
}
