/*
 * Debug setting that crashes the app on purpose when tapped.
 */
package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import com.renvalio.debug.R

internal class CrashPreference(preferenceFragment: PreferenceFragmentCompat) :
    DebugPreference(preferenceFragment, R.string.pref_debug_key_debug_crash_app) {
    override fun bind() {
        preference.onPreferenceClickListener = createClickListener {
            // The exception is thrown inside the click action, and createClickListener does not
            // catch it, so it propagates out of the listener uncaught.
            throw RuntimeException("Application crashed by a developer")
        }
    }
}
