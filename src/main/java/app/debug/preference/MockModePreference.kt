/*
 * Debug setting that flips mock mode in the debug preferences and shows whether it is on as its
 * summary.
 */
package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import app.prefs.DebugPreferences
import com.renvalio.debug.R

internal class MockModePreference(preferenceFragment: PreferenceFragmentCompat) : DebugPreference(preferenceFragment, R.string.pref_debug_key_mock_mode_enabled) {

    private val configuration = DebugPreferences.requireInstance()

    override fun bind() {
        refreshSummary()
        preference.onPreferenceClickListener = createClickListener(::toggleMockMode)
    }

    private fun toggleMockMode() {
        // Reads the current value and writes its negation; unlike the release track setting, no
        // restart follows.
        configuration.setMockModeEnabled(!configuration.isMockModeEnabled())
        // Refreshed after the write so the summary shows the new value.
        refreshSummary()
    }

    private fun refreshSummary() {
        preference.summary = if (configuration.isMockModeEnabled()) "Enabled" else "Disabled"
    }
}
