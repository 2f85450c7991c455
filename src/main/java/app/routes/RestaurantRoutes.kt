/*
 * Lists one restaurant route that passes the restaurant code and sample coordinates as query
 * parameters, with the matching placeholder pattern as its description.
 */
package app.routes

object RestaurantRoutes {
    var routes: List<RouteEntry> = listOf(
        RouteEntry("/restaurant?restaurantSeoName=demo-restaurant&lat=12.345678&long=23.456789", "shows restaurant menu page, where <seo> is the unique code for the restaurant and latitude and longitude can be used for basket", "/restaurant?restaurantSeoName=<seoname>&lat=<lat>&long=<long>"),
    )
}
