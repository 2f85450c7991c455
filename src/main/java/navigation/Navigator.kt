package navigation

import app.navigation2.NavigationLogger

/**
 * The navigator that screens launching login for a result are given (the component's navigator2):
 * it starts destinations as app.navigation2.Navigator does.
 */
open class Navigator(logger: NavigationLogger = NavigationLogger()) : app.navigation2.Navigator(logger)
