/*
 * Lists two search routes, /search and /serp, that build the same query from the shared sample
 * cuisine and encoded postcode. The built path puts cuisine first, while the description pattern
 * lists postcode first and adds lat and long.
 */
package app.routes

object SearchRoutes {
    var routes: List<RouteEntry> = listOf(
        RouteEntry("/search?cuisine=" + cuisine + "&postcode=" + encodedPostcode, "search for restaurant matching postcode and cuisine with optional lat/long, NB postcode is country specific and maybe empty", "/search?postcode=<postcode>&cuisine=<cuisine>&lat=<lat>&long=<long>"),
        RouteEntry("/serp?cuisine=" + cuisine + "&postcode=" + encodedPostcode, "search for restaurant matching postcode and cuisine with optional lat/long, NB postcode is country specific and maybe empty", "/serp?postcode=<postcode>&cuisine=<cuisine>&lat=<lat>&long=<long>"),
    )
}
