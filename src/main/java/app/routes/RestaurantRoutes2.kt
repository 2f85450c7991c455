package app.routes

object RestaurantRoutes2 {

    /**
     * Each entry pairs a sample link, a description and the route pattern. The search samples are
     * built from SearchParams values when this object is first used.
     */
    val routes = listOf(
            //chains
            RouteEntry("/chain/samplechain", "shows all restaurants in the chain, where <chain> is the brand name", "/chain/<chain>"),
            RouteEntry("/results?postcode=$encodedPostcode&cuisine=$cuisine", "search for restaurant matching postcode and cuisine with optional lat/long", "/results?postcode=<postcode>&cuisine=<cusine>&lat=<lat>&long=<long>"),
            RouteEntry("/area/$encodedPostcode", "search for restaurants by placement or postcode, postcode for the uk, try Sutton for ie", "/area/<place name/post code>"),
            RouteEntry("/dine-in-sample-cafe-exampletown/menu", "shows dine in restaurant menu page, where <seo> is the unique code for the restaurant", "/dine-in-<seo>/menu")
    )
}
