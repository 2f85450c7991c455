/*
 * Keeps one string in AppPreferences under a fixed key, which PreferenceClearer can clear.
 */
package freeitem.prefs

import app.prefs.AppPreferences
import app.prefs.PreferenceClearer

class FreeItemStatePrefs(private val prefs: AppPreferences) : PreferenceClearer<String>() {
    override val preferencesHolder: AppPreferences get() = this.prefs
    override val key: String = "FREE_ITEM_LAST_STATE"

    /**
     * The fallback covers both a missing key and a null result.
     */
    fun readValue(default: String): String = preferences.getString(key, default) ?: default

    fun saveValue(value: String) {
        preferences.edit().putString(key, value).apply()
    }

    companion object
}
