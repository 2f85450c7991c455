package app.accessibility

import android.net.ConnectivityManager

/**
 * Answers whether the device has a connected network and names it (e.g. "WIFI", "MOBILE").
 * Without a ConnectivityManager it reports no network.
 */
open class ConnectivityChecker(private val connectivityManager: ConnectivityManager?) {

    open fun isConnected(): Boolean = connectivityManager?.activeNetworkInfo?.isConnected == true

    open fun networkName(): String = connectivityManager?.activeNetworkInfo?.typeName.orEmpty()
}
