/*
 * Defines what a Smart Lock client offers: signing in, saving an email, forwarding activity
 * results and lifecycle calls, and reporting connection state. Outcomes are delivered through a
 * registered SmartLockCallbacks listener.
 */
package app.smartlock

import android.content.Context
import android.content.Intent
import app.smartlock3.SmartLockEvent

interface SmartLockClient {
    fun isConnected(): Boolean

    fun signIn(emailAddress: String, password: String, handleError: (Context) -> Unit)
    /**
     * password is nullable, so an email can be passed without one.
     */
    fun saveEmail(email: String, password: String?)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, handleError: (Context) -> Unit)
    /**
     * Registers the listener that receives sign-out, loading, account, state, credential and event
     * notifications.
     */
    fun registerCallbacks(callbacks: SmartLockCallbacks)
    fun reset()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()

    interface SmartLockCallbacks {
        fun onSignedOut()
        fun onLoadingChanged(isLoading: Boolean)
        fun onAccountInfo(name: String, displayName: String?, email: String, photoUrl: String?)
        fun onStateChanged(isAnimating: Boolean, isSignedIn: Boolean)
        fun onCredentialsEntered(id: String, password: String, saveInfo: Boolean)
        fun onEvent(event: SmartLockEvent)

        // Callbacks that ignore every notification, for use where no listener is needed.
        object NoOpSmartLockCallbacks : SmartLockCallbacks {
            override fun onSignedOut() {}
            override fun onLoadingChanged(isLoading: Boolean) {}
            override fun onAccountInfo(name: String, displayName: String?, email: String, photoUrl: String?) {}
            override fun onStateChanged(isAnimating: Boolean, isSignedIn: Boolean) {}
            override fun onCredentialsEntered(id: String, password: String, saveInfo: Boolean) {}
            override fun onEvent(event: SmartLockEvent) {}
        }
    }
}
