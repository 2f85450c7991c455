/*
 * Lists routes for the privacy, cookie and terms pages, plus an app-settings path whose help text
 * names notification settings.
 */
package app.routes

object PolicyRoutes {
    var routes: List<RouteEntry> = listOf(
        RouteEntry("/privacypolicy", "navigates to privacy policy"),
        RouteEntry("/cookiespolicy", "navigates to cookie policy"),
        RouteEntry("/termsandconditions", "navigates to terms and conditions"),
        RouteEntry("/app-settings", "navigates to notification settings"),
    )
}
