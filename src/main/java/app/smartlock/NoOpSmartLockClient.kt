/*
 * Implements SmartLockClient with no behaviour: it always reports not connected, and every other
 * call, including sign-in, saving and lifecycle calls, returns without effect and never invokes
 * handleError.
 */
package app.smartlock

import android.content.Context
import android.content.Intent

class NoOpSmartLockClient : SmartLockClient {
    override fun isConnected(): Boolean = false

    override fun signIn(emailAddress: String, password: String, handleError: (Context) -> Unit) {}
    override fun saveEmail(email: String, password: String?) {}
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, handleError: (Context) -> Unit) {}
    override fun registerCallbacks(callbacks: SmartLockClient.SmartLockCallbacks) {}
    override fun reset() {}
    override fun onResume() {}
    override fun onPause() {}
    override fun onStop() {}
    override fun onDestroy() {}
}
