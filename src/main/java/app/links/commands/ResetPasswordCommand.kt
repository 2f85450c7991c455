/*
 * Turns a reset-password deep link into navigation to the change-password destination, carrying a
 * token read from the query.
 */
package app.links.commands

import android.app.Activity
import app.deeplink2.DeepLinkHandler
import app.destination.ChangePasswordDestination
import app.navigation2.Navigator

class ResetPasswordCommand(private val navigator: Navigator) : DeepLinkHandler() {
    private val resetToken by queryParam()
    private val token by queryParam()

    override fun handle(): Unit = setBlock {
        // resetToken takes priority over token, and with neither present the destination gets an
        // empty string.
        val resetPasswordToken = resetToken ?: token ?: ""
        navigator.navigate(it as Activity, ChangePasswordDestination(resetPasswordToken))
    }
}
