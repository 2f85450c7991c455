/*
 * Lists enabled sample routes for the login, registration and password pages, where three distinct
 * paths lead to the reset-password page.
 */
package app.routes

object AccountRoutes {
    var routes: List<RouteEntry> = listOf(
        RouteEntry("/account/login", "if you are not logged in navigates to login page"),
        RouteEntry("/account/register", "if you have not registered navigates to regiater page"),
        RouteEntry("/account/reset-password", "navigates to reset-password page"),
        RouteEntry("/account/update-password", "navigates to reset-password page"),
        RouteEntry("/resetpassword", "navigates to reset-password page"),
    )
}
