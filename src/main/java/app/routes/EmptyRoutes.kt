/*
 * Holds a route list that starts empty and can be reassigned.
 */
package app.routes

object EmptyRoutes {
    var routes: List<RouteEntry> = emptyList()
}
