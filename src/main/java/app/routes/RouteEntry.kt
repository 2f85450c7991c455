/*
 * Describes one sample route. The description defaults to the path, and isEnabled simply returns
 * enabled.
 */
package app.routes

class RouteEntry(val pathAndQuery: String = "", val help: String = "", val description: String = pathAndQuery, val enabled: Boolean = true) {
    val isEnabled: Boolean get() = enabled
}
