/*
 * Lists two order routes that also appear, with the same path and help text, in
 * AccountOrderRoutes.
 */
package app.routes

object OrderRoutes {
    var routes: List<RouteEntry> = listOf(
        RouteEntry("/orders", "shows previous orders. Please ensure you are logged in"),
        RouteEntry("/reorder/ygjh73ihp02hg5atnejcra", "shows reorder page for an order id. NB/ orderId must be valid for the logged in user", "/reorder/<order id>"),
    )
}
