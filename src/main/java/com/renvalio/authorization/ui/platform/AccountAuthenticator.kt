/*
 * Registers the app's account authenticator with the platform but performs no account work. Adding
 * an account returns an unsupported-operation error and shows a toast. Removal is refused, and
 * every other callback returns null. AuthenticatorService hands this object's binder to the
 * system.
 */
package com.renvalio.authorization.ui.platform

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.NetworkErrorException
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.renvalio.authorization.ui.R

class AccountAuthenticator(
    private val application: Application
) : AbstractAccountAuthenticator(application) {

    @Throws(NetworkErrorException::class)
    override fun addAccount(
        response: AccountAuthenticatorResponse,
        accountType: String,
        authTokenType: String?,
        requiredFeatures: Array<out String>?,
        options: Bundle?
    ): Bundle {
        // The result carries an error code and message instead of an intent, so the caller gets a
        // failure rather than a sign-up screen.
        val result = Bundle()
        // If the context is null, the error message and the toast text are both null.
        val appContext: Context? = application.applicationContext
        result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION)
        result.putString(AccountManager.KEY_ERROR_MESSAGE, appContext?.getString(R.string.auth_add_account_message))
        // addAccount may run on a binder thread, so the toast is posted to the main looper, where
        // a Toast can be shown.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(appContext, appContext?.getString(R.string.auth_add_account_message), Toast.LENGTH_LONG).show()
        }
        return result
    }

    @Suppress("EmptyFunctionBlock")
    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle? {
        return null
    }

    @Suppress("EmptyFunctionBlock")
    override fun editProperties(response: AccountAuthenticatorResponse, accountType: String): Bundle? = null

    @Suppress("EmptyFunctionBlock")
    override fun getAuthToken(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?): Bundle? = null

    @Suppress("EmptyFunctionBlock")
    override fun getAuthTokenLabel(authTokenType: String?): String? = null

    @Suppress("EmptyFunctionBlock")
    override fun updateCredentials(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?): Bundle? = null

    @Suppress("EmptyFunctionBlock")
    @Throws(NetworkErrorException::class)
    override fun hasFeatures(response: AccountAuthenticatorResponse, account: Account, features: Array<out String>): Bundle? = null

    /**
     * Returning false under KEY_BOOLEAN_RESULT tells the account manager not to remove accounts of
     * this type.
     */
    override fun getAccountRemovalAllowed(response: AccountAuthenticatorResponse?, account: Account?): Bundle =
        Bundle().apply {
            putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false)
        }
}
