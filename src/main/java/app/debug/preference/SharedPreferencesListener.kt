/*
 * Callback for a changed shared preference, where both the preferences object and the changed key
 * may be null.
 */
package app.debug.preference

import android.content.SharedPreferences

internal interface SharedPreferencesListener {
    fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?)
}
