/*
 * Debug setting that overwrites the stored auth token of the first account of the given type with
 * a fixed string, or shows a toast when no such account exists.
 */
package app.debug.preference

import android.accounts.AccountManager
import androidx.preference.PreferenceFragmentCompat
import app.account.AccountKeysProvider
import app.messages.MessageDisplay
import com.renvalio.debug.R

internal class InvalidateTokenPreference(
    preferenceFragment: PreferenceFragmentCompat,
    private val manager: AccountManager,
    private val accountType: String,
    private val accountKeysProvider: AccountKeysProvider
) : DebugPreference(preferenceFragment, R.string.pref_debug_key_invalidate_token) {

    override fun bind() {
        preference.setOnPreferenceClickListener(
            createClickListener {
                val accounts = manager.getAccountsByType(accountType)
                // With no account of this type there is nothing to write to, so only the toast is
                // shown.
                if (accounts.isEmpty()) {
                    MessageDisplay.showToast(context, "Couldn't set auth token, have you logged in? ")
                } else {
                    // When several accounts exist, only the first one returned is changed; the
                    // token key comes from AccountKeysProvider.
                    manager.setAuthToken(accounts[0], accountKeysProvider.authTokenKey, "bogusToken")
                    MessageDisplay.showToast(context, "Set new auth token: bogusToken")
                }
            }
        )
    }
}
