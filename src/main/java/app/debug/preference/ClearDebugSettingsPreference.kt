/*
 * Debug setting that wipes every stored debug preference and then restarts the app through the
 * injected restart target.
 */
package app.debug.preference

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceFragmentCompat
import app.checkout.di4.RestartTarget
import app.prefs.DebugPreferences
import com.renvalio.debug.R

internal class ClearDebugSettingsPreference(
    private val preferenceFragmentCompat: PreferenceFragmentCompat,
    private val restartDispatcher: RestartTarget
) : DebugPreference(preferenceFragmentCompat, R.string.pref_debug_key_clear_debug_settings) {
    override fun bind() {
        preference.onPreferenceClickListener = createClickListener {
            // The clear happens before the restart, so the restarted app reads the emptied
            // preferences.
            DebugPreferences.requireInstance().edit().clear().apply()
            // The host activity must be an AppCompatActivity, or the cast throws
            // ClassCastException.
            restartDispatcher.restartApplication(preferenceFragmentCompat.requireActivity() as AppCompatActivity)
        }
    }
}
