/*
 * Base class for removing one SharedPreferences entry, named by the subclass's key; apply writes
 * the removal asynchronously.
 */
package app.prefs

import android.content.SharedPreferences

abstract class PreferenceClearer<T> {

    protected abstract val key: String

    protected abstract val preferencesHolder: AppPreferences

    protected val preferences: SharedPreferences
        get() = preferencesHolder.preferences

    open fun clear() {
        preferences.edit().remove(key).apply()
    }
}
