/*
 * Lists a single enabled route for the order-history page.
 */
package app.routes

object OrderHistoryRoutes {
    var routes: List<RouteEntry> = listOf(
        RouteEntry("/order-history", "shows previous orders. Please ensure you are logged in"),
    )
}
