package app.auth.permission

import android.content.Intent
import app.activity2.ActivityCallbacksAdapter
import app.googleapi.SafeGoogleApiClient

/**
 * Handles lifecycle for GoogleApiClient.
 *
 * @param mSafeGoogleApiClient the client the lifecycle events are forwarded to.
 */
class GoogleApiClientLifecycle(
        private val mSafeGoogleApiClient: SafeGoogleApiClient
) : ActivityCallbacksAdapter() {

    /**
     * Connects on start and disconnects on stop, so the client is connected only while the
     * activity is started.
     */
    override fun start() {
        mSafeGoogleApiClient.connect()
    }

    override fun stop() {
        mSafeGoogleApiClient.disconnect()
    }

    /**
     * Only requestCode and resultCode are forwarded to the client; the result data intent is not
     * passed on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mSafeGoogleApiClient.onActivityResult(requestCode, resultCode)
    }
}
