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
    private val builder: GoogleApiClient.Builder?
) : GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Built on first use, so that callbacks added to the builder after this client was made (the
     * Smart Lock presenter's, which SmartLockModule adds) are the built client's too.
     */
    val googleApiClient: GoogleApiClient by lazy {
        checkNotNull(builder) { "No GoogleApiClient.Builder" }
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .build()
    }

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
     * The account screen's start: SmartLockPresenter.onDestroy calls this, and AccountViewModel calls
     * that as it is made (its onCleared disconnects through onStop). Nothing else connects that
     * screen's client, so this connects it.
     */
    fun release() {
        connect()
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
