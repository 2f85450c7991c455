/*
 * A singleton connectivity checker that always reports being connected to a network named "WiFi".
 */
package app.network5

import app.accessibility.ConnectivityChecker

object WifiNetworkType : ConnectivityChecker(null) {

    private var name: String = "WiFi"
    private var connected: Boolean = true

    override fun networkName(): String {
        return name
    }

    override fun isConnected(): Boolean {
        return connected
    }
}
