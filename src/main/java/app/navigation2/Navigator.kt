/*
 * Opens a Destination from an activity in a fixed order: build its Intent, log the move through
 * NavigationLogger, then start it. It starts the Intent either plainly or for a result using the
 * caller's request code.
 */
package app.navigation2

import android.app.Activity

open class Navigator(private val logger: NavigationLogger = NavigationLogger()) {
    open fun navigate(activity: Activity, destination: Destination) {
        val intent = destination.createIntent(activity)
        logger.logNavigation(activity, destination, intent)
        activity.startActivity(intent)
    }

    open fun navigateForResult(activity: Activity, destination: Destination, requestCode: Int) {
        val intent = destination.createIntent(activity)
        logger.logNavigation(activity, destination, intent)
        activity.startActivityForResult(intent, requestCode)
    }
}
