/*
 * Lists Play Store routes as full URIs using the web and market schemes. Each URI ends at "id=",
 * and its description shows the application name placed after it.
 */
package app.routes

object PlayStoreRoutes {
    var routes: List<RouteEntry> = listOf(
        RouteEntry("https://play.google.com/store/apps/details?id=", "navigates to google play web page for the application", "/play.google.com/store/apps/details?id=<application name>"),
        RouteEntry("market://details?id=", "navigates to the google play android page for the application. NB/ Will not work on emulators", "/details?id=<application name>"),
    )
}
