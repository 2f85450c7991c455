/*
 * Lists help-page routes: the plain path, the same path with a query parameter, and one sample
 * article id with its placeholder pattern.
 */
package app.routes

object HelpRoutes {
    var routes: List<RouteEntry> = listOf(
        RouteEntry("/help", "navigates to help page"),
        RouteEntry("/help/?utm_medium=popeye", "navigates to help page"),
        RouteEntry("/help/article/115001013769", "shows help article restaurant info page, where <article id> is article id", "/help/article/<article id>"),
    )
}
