/*
 * Resolves authentication for a caller. A session that is already authenticated gets
 * onAuthenticated at once. Otherwise a worker fragment in the activity's fragment manager runs the
 * flow, and its boolean result picks onAuthenticated or onDenied.
 */
package app.checkout.di4

import androidx.fragment.app.FragmentActivity
import app.auth.SessionProvider
import com.renvalio.dispatcher.AuthWorkerFragment

open class AuthenticatedDispatcher(private var authStateProvider: SessionProvider) : AuthDispatcher {
    override fun authenticate(activity: FragmentActivity, callback: AuthDispatcher.AuthCallback) {
        if (authStateProvider.isAuthenticated()) {
            callback.onAuthenticated()
            // Returning here keeps the fragment flow from starting, so the callback fires once.
            return
        }

        AuthWorkerFragment.Companion
            .getOrCreate(activity.supportFragmentManager, this)
            .setResultListener { authenticated ->
                if (authenticated) {
                    callback.onAuthenticated()
                } else {
                    callback.onDenied()
                }
            }
    }
}
