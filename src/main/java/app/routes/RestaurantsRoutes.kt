/*
 * Lists a chain-listing route and a menu route in which the restaurant code is joined to the path
 * by a hyphen.
 */
package app.routes

object RestaurantsRoutes {
    var routes: List<RouteEntry> = listOf(
        RouteEntry("/restaurants/sample-chain", "shows all restaurants in the chain, where <chain> is the brand name", "/restaurants/<chain>"),
        RouteEntry("/restaurants-sample-restaurant/menu", "shows restaurant menu page, where <seo> is the unique code for the restaurant", "/restaurants-<seo>/menu"),
    )
}
