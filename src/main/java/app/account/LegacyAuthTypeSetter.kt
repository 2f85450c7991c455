/*
 * Writes the two user-data entries the account store adds after every login: a credential type
 * string, and a marker entry whose value is its own key name.
 */
package app.account

import android.accounts.Account
import android.accounts.AccountManager
import com.renvalio.authorization.api.LoginProvider

object LegacyAuthTypeSetter {

    private const val LEGACY_AUTH = "global.auth"
    private const val LEGACY_AUTH_TYPE = "uk.legacy.auth.type"
    private const val NATIVE_CREDENTIALS = "com.renvalio.app.authentication.credentials.JECredentials"
    private const val FB_CREDENTIALS = "com.renvalio.app.authentication.credentials.FBCredentials"

    fun setLegacyNativeCredentials(account: Account, accountManager: AccountManager) {
        accountManager.setUserData(account, LEGACY_AUTH_TYPE, NATIVE_CREDENTIALS)
        accountManager.setUserData(account, LEGACY_AUTH, LEGACY_AUTH)
    }

    /**
     * Google clears the type entry by writing null, Facebook stores the FB credential class name,
     * and Guest stores the provider's own value; the marker is written in every case.
     */
    fun setLegacyGrantType(grantType: LoginProvider, account: Account, accountManager: AccountManager) {
        val legacyAuthType = when (grantType) {
            LoginProvider.Google -> null
            LoginProvider.Facebook -> FB_CREDENTIALS
            LoginProvider.Guest -> grantType.value
        }
        accountManager.setUserData(account, LEGACY_AUTH_TYPE, legacyAuthType)
        accountManager.setUserData(account, LEGACY_AUTH, LEGACY_AUTH)
    }
}
