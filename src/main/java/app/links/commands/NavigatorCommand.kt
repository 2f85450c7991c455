/*
 * When the handler resumes, navigates to the reset-password destination through the navigator,
 * using the resumed value as the activity.
 */
package app.links.commands

import android.app.Activity
import app.deeplink2.DeepLinkHandler
import app.destination.ResetPasswordDestination
import app.navigation2.Navigator

class NavigatorCommand(
    private val navigator: Navigator
) : DeepLinkHandler() {

    override fun handle() {
        onResume {
            navigator.navigate(
                activity = it as Activity,
                destination = ResetPasswordDestination()
            )
        }
    }
}
