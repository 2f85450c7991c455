/*
 * Lists sample deep-link routes for the past-orders, reorder, order-details and review pages.
 */
package app.routes

object AccountOrderRoutes {
    /**
     * Entries with a third argument use a placeholder pattern as their description, while the
     * others default it to the path itself. The order-id samples embed one fixed id, so per their
     * help text they work only when that id belongs to the logged-in user.
     */
    var routes: List<RouteEntry> = listOf(
        RouteEntry("/member/prevorders", "shows previous orders. Please ensure you are logged in"),
        RouteEntry("/orders", "shows previous orders. Please ensure you are logged in"),
        RouteEntry("/order/history", "shows previous orders. Please ensure you are logged in"),
        RouteEntry("/reorder/ygjh73ihp02hg5atnejcra", "shows reorder page for an order id. NB/ orderId must be valid for the logged in user", "/reorder/<order id>"),
        RouteEntry("/reorder?orderID=ygjh73ihp02hg5atnejcra", "shows reorder page for an order id. NB/ orderId must be valid for the logged in user", "/reorder?orderID=<order id>"),
        RouteEntry("/orders/ygjh73ihp02hg5atnejcra", "shows order details page for a previous order id. NB/ must be a valid orderId for the user", "/orders/<order id>"),
        RouteEntry("/review/ygjh73ihp02hg5atnejcra", "shows order review page for a previous order id. NB/ must be a valid orderId for the user", "/review/<order id>"),
    )
}
