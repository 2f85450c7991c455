/*
 * Three connection states, each with a display label.
 */
package app.util

enum class ConnectionType(val value: String) {
    NO_CONNECTION("No Connection"),
    WIFI("WiFi"),
    CELLULAR("Cellular")
}
