/*
 * Debug setting that flips the beta release track flag in the debug preferences and then restarts
 * the app through the injected restart target.
 */
package app.debug.preference

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceFragmentCompat
import app.checkout.di4.RestartTarget
import app.prefs.DebugPreferences
import com.renvalio.debug.R

internal class ReleaseTrackPreference(
    private val preferenceFragment: PreferenceFragmentCompat,
    private val restartDispatcher: RestartTarget
) : DebugPreference(preferenceFragment, R.string.pref_debug_key_release_track) {

    private val configuration = DebugPreferences.requireInstance()

    override fun bind() {
        refreshSummary()
        preference.onPreferenceClickListener = createClickListener(::toggleReleaseTrack)
    }

    private fun toggleReleaseTrack() {
        // The negated flag is written before the restart is requested; the summary is not
        // refreshed after the toggle.
        configuration
            .edit()
            .setBetaEnabled(!configuration.isBetaEnabled())
            .apply()
        // Requires an AppCompatActivity host, otherwise the cast throws ClassCastException.
        restartDispatcher.restartApplication(preferenceFragment.requireActivity() as AppCompatActivity)
    }

    private fun refreshSummary() {
        preference.summary = if (configuration.isBetaEnabled()) "Enabled" else "Disabled"
    }
}
