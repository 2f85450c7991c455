package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import auth.MutableAuthOverrides
import com.renvalio.debug.R

/**
 * Treats the stored auth token as expired while on: every token read refreshes it first.
 */
internal class ExpiredTokenPreference(preferenceFragment: PreferenceFragmentCompat) :
    DebugPreference(preferenceFragment, R.string.pref_debug_key_expired_token) {

    override fun bind() {
        refreshSummary()
        preference.onPreferenceClickListener = createClickListener {
            MutableAuthOverrides.setLoginBlocked(!MutableAuthOverrides.isAuthenticated)
            refreshSummary()
        }
    }

    private fun refreshSummary() {
        preference.summary = if (MutableAuthOverrides.isAuthenticated) "Enabled" else "Disabled"
    }
}
