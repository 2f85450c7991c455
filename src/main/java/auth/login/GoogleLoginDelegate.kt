/*
 * Starts Google sign-in from a fragment and turns the returned activity result into a LoginResult
 * for a registered callback. signIn builds options from the config (email, an ID token for the
 * client ID, and the configured scopes), gets a client and launches its sign-in intent.
 * handleActivityResult claims only request code 9001, reads the account from the intent, and
 * reports success with the ID token, a cancellation or an error, logging tracking events on the
 * way. The three function parameters default to the companion's Google Sign-In calls and can be
 * swapped when constructing. setCallback has to be called before a result arrives, or the result
 * goes to a no-op.
 */
package auth.login

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import app.livedata.SingleLiveEvent
import auth.social.SocialProviderConfig
import app.social.injection.LoginEvent
import app.social.injection.SocialTrackingLogger

class GoogleLoginDelegate(
    private val config: SocialProviderConfig,
    private val socialTracker: SocialTrackingLogger,
    private val signInOptionsBuilder: () -> GoogleSignInOptions.Builder = { Companion.signInOptionsBuilder() },
    private val googleSignInClient: (FragmentActivity, GoogleSignInOptions) -> GoogleSignInClient =
        { activity, options -> Companion.getGoogleSignInClient(activity, options) },
    private val getSignedInAccountFromIntent: (Intent?) -> Task<GoogleSignInAccount> =
        { Companion.getGoogleSignInAccountTask(it) }
) : LoginDelegate() {

    // The no-op default drops any result that arrives before setCallback has been called.
    private var callback: (SingleLiveEvent<LoginResult>) -> Unit = {}

    override suspend fun signIn(fragment: Fragment) {
        // An empty client ID throws IllegalArgumentException before any tracking event is logged
        // or any UI is launched.
        require(config.clientId.isNotEmpty())
        socialTracker.handleEvent(LoginEvent.LoginOptionsOpened)

        // A fragment that is not attached has a null activity, so this throws
        // IllegalStateException with the message below.
        val activity = requireNotNull(fragment.activity) {
            "Fragment not attached to activity."
        }

        val signInOptions = createSignInOptions()

        val intent = googleSignInClient(activity, signInOptions).signInIntent
        // 9001 is the request code matched in handleActivityResult
        fragment.startActivityForResult(intent, 9001)
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Returning false tells the caller the result belongs to some other request; true means it
        // was handled, even when an error was reported.
        if (requestCode != 9001) {
            return false
        }
        try {
            // getResult with ApiException rethrows a failed sign-in task as that ApiException,
            // which is the only exception type the catch below handles.
            val account = getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            val idToken = account?.idToken!!
            callback(
                SingleLiveEvent(LoginResult.Success(SocialProvider.GOOGLE, idToken))
            )
        } catch (e: ApiException) {
            // A status code equal to RESULT_CANCELED's becomes Cancelled with a BackToLoginOptions
            // event; any other code is tracked as an authentication error and reported with the
            // exception.
            if (e.statusCode == Status.RESULT_CANCELED.statusCode) {
                socialTracker.handleEvent(LoginEvent.BackToLoginOptions)
                callback(SingleLiveEvent(LoginResult.Cancelled(SocialProvider.GOOGLE)))
            } else {
                socialTracker.handleEvent(LoginEvent.GoogleAuthenticationError(config))
                callback(SingleLiveEvent(LoginResult.Error(SocialProvider.GOOGLE, e)))
            }
        }

        return true
    }

    override fun setCallback(callback: (SingleLiveEvent<LoginResult>) -> Unit) {
        this.callback = callback
    }

    // run makes the fresh builder the receiver, so each request call configures it and build() is
    // the returned value; scopes ["a", "b", "", ""] request a and b.
    private fun createSignInOptions() = signInOptionsBuilder().run {
        requestEmail()
        requestIdToken(config.clientId)
        // Only trailing empty scopes are skipped
        config.scopes
            .dropLastWhile { it.isEmpty() }
            .forEach { requestScopes(Scope(it)) }
        build()
    }

    companion object {
        private fun getGoogleSignInClient(
            activity: FragmentActivity,
            signInOptions: GoogleSignInOptions
        ): GoogleSignInClient =
            GoogleSignIn.getClient(activity, signInOptions)

        private fun getGoogleSignInAccountTask(data: Intent?): Task<GoogleSignInAccount> =
            GoogleSignIn.getSignedInAccountFromIntent(data)

        /**
         * The builder starts from DEFAULT_SIGN_IN, and createSignInOptions adds email, ID token
         * and scopes on top.
         */
        private fun signInOptionsBuilder() = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
    }
}
