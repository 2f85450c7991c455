/*
 * Lists one feedback-page route, created with enabled set to false.
 */
package app.routes

object FeedbackRoutes {
    var routes: List<RouteEntry> = listOf(
        RouteEntry("/in-app-feedback", "shows feedback page. Please ensure you are logged in", enabled = false),
    )
}
