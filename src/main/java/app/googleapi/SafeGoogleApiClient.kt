package app.googleapi

import android.app.Activity
import android.content.IntentSender
import android.os.Bundle
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient

/**
 * A GoogleApiClient that connects only while Play services are available on the device, and
 * asks the user to resolve a failed connection when Play services can.
 */
class SafeGoogleApiClient(
    private val activity: Activity,
    private val googleApiAvailability: GoogleApiAvailability,
    builder: GoogleApiClient.Builder?
) : GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    val googleApiClient: GoogleApiClient = checkNotNull(builder) { "No GoogleApiClient.Builder" }
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .build()

    private var resolving = false

    val isConnected: Boolean
        get() = googleApiClient.isConnected

    private fun isAvailable(): Boolean =
        googleApiAvailability.isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS

    fun connect() {
        val client = googleApiClient
        if (!resolving && isAvailable() && !client.isConnected && !client.isConnecting) {
            client.connect()
        }
    }

    fun disconnect() {
        googleApiClient.disconnect()
    }

    /**
     * Drops this client's callbacks and disconnects; the client is not used again.
     */
    fun release() {
        googleApiClient.unregisterConnectionCallbacks(this)
        googleApiClient.unregisterConnectionFailedListener(this)
        disconnect()
    }

    /**
     * The answer to a resolution this client started: connects again once it was resolved.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode != REQUEST_RESOLVE_ERROR) return
        resolving = false
        if (resultCode == Activity.RESULT_OK) connect()
    }

    override fun onConnected(bundle: Bundle?) {}

    override fun onConnectionSuspended(cause: Int) {}

    override fun onConnectionFailed(result: ConnectionResult) {
        if (resolving || !result.hasResolution()) return
        try {
            resolving = true
            result.startResolutionForResult(activity, REQUEST_RESOLVE_ERROR)
        } catch (e: IntentSender.SendIntentException) {
            resolving = false
        }
    }

    override fun toString(): String =
        "SafeGoogleApiClient(connected=$isConnected, resolving=$resolving)"

    companion object {
        const val REQUEST_RESOLVE_ERROR = 1001
    }
}
