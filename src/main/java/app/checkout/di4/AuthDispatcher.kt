package app.checkout.di4

import androidx.fragment.app.FragmentActivity

interface AuthDispatcher {
    /**
     * The authenticate call reports its outcome through one of these two methods.
     */
    interface AuthCallback {
        fun onAuthenticated()
        fun onDenied()
    }

    /**
     * Checks the authentication status of user and calls the appropriate success/denied callbacks.
     *
     * 1. If the user is already authenticated, we will immediately call [AuthCallback.onAuthenticated].
     * 2. If the user is NOT authenticated, an authentication flow is started and, depending on its result,
     *    [AuthCallback.onAuthenticated] or [AuthCallback.onDenied] is called.
     */
    fun authenticate(activity: FragmentActivity, callback: AuthCallback)
}
