/*
 * Runs a Facebook sign-in as a suspending call and hands its outcome to a stored callback as a
 * one-shot SingleLiveEvent. signIn suspends in startFacebookLogin, which registers a callback on
 * the LoginManager, logs out, sets the app id from the config and starts a read-permission login.
 * The SDK reports back only after handleActivityResult forwards the activity result to the shared
 * CallbackManager. Each outcome resumes the coroutine and unregisters the callback, and
 * cancellation unregisters it too.
 */
package auth.login

import android.content.Intent
import androidx.fragment.app.Fragment
import app.livedata.SingleLiveEvent
import app.social.injection.LoginEvent
import app.social.injection.SocialTrackingLogger
import auth.social.SocialProviderConfig
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class FacebookSocialLoginDelegate(
    private val socialProviderConfig: SocialProviderConfig,
    private val socialTracker: SocialTrackingLogger,
    private val callbackManager: CallbackManager = CallbackManager.Factory.create(),
    private val loginManager: LoginManager = defaultLoginManagerFactory(),
    private val hasUserDeniedEmailPermissions: () -> Boolean = Companion::hasUserDeniedEmailPermissions,
) : LoginDelegate() {
    /**
     * Replaced through setCallback; until then results go to this empty default and are dropped.
     */
    var onResult: (SingleLiveEvent<out LoginResult>) -> Unit = {}

    override fun setCallback(callback: (SingleLiveEvent<LoginResult>) -> Unit) {
        onResult = callback
    }

    /**
     * Suspends until a login outcome arrives; if the coroutine is cancelled instead, onResult is
     * not called.
     */
    override suspend fun signIn(fragment: Fragment) {
        onResult(SingleLiveEvent(startFacebookLogin(fragment)))
    }

    /**
     * Has to receive the fragment's activity result, otherwise the registered callback never fires
     * and signIn stays suspended.
     */
    override fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) = callbackManager.onActivityResult(requestCode, resultCode, data)

    private suspend fun startFacebookLogin(fragment: Fragment) = suspendCancellableCoroutine<LoginResult> { cont ->
        val facebookLoginCallback = object : FacebookCallback<com.facebook.login.LoginResult> {
            override fun onCancel() {
                socialTracker.handleEvent(LoginEvent.CancelFacebookLogin(socialProviderConfig))
                cont.resume(LoginResult.Cancelled(SocialProvider.FACEBOOK))
                loginManager.unregisterCallback(callbackManager)
            }

            override fun onError(error: FacebookException) {
                socialTracker.handleEvent(LoginEvent.FacebookAuthenticationError(socialProviderConfig))
                cont.resume(LoginResult.Error(SocialProvider.FACEBOOK, error))
                loginManager.unregisterCallback(callbackManager)
            }

            override fun onSuccess(result: com.facebook.login.LoginResult) {
                // A login that succeeds while email is still declined resumes with
                // NeedsEmailPermission and no token.
                if (hasUserDeniedEmailPermissions()) {
                    cont.resume(LoginResult.NeedsEmailPermission(SocialProvider.FACEBOOK))
                } else {
                    cont.resume(LoginResult.Success(SocialProvider.FACEBOOK, result.accessToken.token))
                }

                loginManager.unregisterCallback(callbackManager)
            }
        }
        loginManager.registerCallback(callbackManager, facebookLoginCallback)

        // Covers cancellation before any outcome, so the callback doesn't stay registered on the
        // manager.
        cont.invokeOnCancellation {
            loginManager.unregisterCallback(callbackManager)
        }

        socialTracker.handleEvent(LoginEvent.Dismissed)
        // Read before logOut, since logging out clears the current access token that this check
        // inspects.
        val emailDeclined = hasUserDeniedEmailPermissions()
        loginManager.logOut()
        FacebookSdk.setApplicationId(socialProviderConfig.clientId)
        // After a declined email permission only that permission is asked for again
        if (emailDeclined) {
            loginManager.logInWithReadPermissions(fragment, listOf("email"))
        } else {
            loginManager.logInWithReadPermissions(fragment, listOf("public_profile", "email"))
        }
    }

    companion object {
        private var defaultLoginManagerFactory: () -> LoginManager = { LoginManager.getInstance() }

        /**
         * False when there is no current token; true only when the current token lists "email"
         * among its declined permissions.
         */
        fun hasUserDeniedEmailPermissions(): Boolean {
            val currentAccessToken = AccessToken.getCurrentAccessToken()
            return currentAccessToken != null &&
                currentAccessToken.declinedPermissions.contains("email")
        }
    }
}
