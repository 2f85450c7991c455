/*
 * Lists info, menu and review routes for one sample restaurant code. Each description is the
 * matching pattern, with <seo> standing where that code goes, and all three routes stay enabled.
 */
package app.routes

object RestaurantInfoRoutes {
    var routes: List<RouteEntry> = listOf(
        RouteEntry("/restaurant/sample-restaurant/info", "shows restaurant info page, where <seo> is the unique code for the restaurant", "/restaurant/<seo>/info"),
        RouteEntry("/restaurant/sample-restaurant/menu", "shows restaurant menu page, where <seo> is the unique code for the restaurant", "/restaurant/<seo>/menu"),
        RouteEntry("/restaurant/sample-restaurant/reviews", "shows restaurant review page, where <seo> is the unique code for the restaurant", "/restaurant/<seo>/reviews"),
    )
}
