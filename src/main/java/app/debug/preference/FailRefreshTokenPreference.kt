package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import auth.MutableAuthOverrides
import com.renvalio.debug.R

/**
 * While on, a token refresh is answered as a rejected refresh token, which ends the session.
 */
internal class FailRefreshTokenPreference(preferenceFragment: PreferenceFragmentCompat) :
    DebugPreference(preferenceFragment, R.string.pref_debug_key_fail_refresh_token) {

    override fun bind() {
        refreshSummary()
        preference.onPreferenceClickListener = createClickListener {
            MutableAuthOverrides.setRefreshBlocked(!MutableAuthOverrides.requiresChallenge)
            refreshSummary()
        }
    }

    private fun refreshSummary() {
        preference.summary = if (MutableAuthOverrides.requiresChallenge) "Enabled" else "Disabled"
    }
}
