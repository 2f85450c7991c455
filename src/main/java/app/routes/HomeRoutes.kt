/*
 * Lists enabled sample routes for the home page and the offers list.
 */
package app.routes

object HomeRoutes {
    var routes: List<RouteEntry> = listOf(
        RouteEntry("/home", "navigates to home page"),
        RouteEntry("/offers-list", "navigates to offers list page"),
    )
}
