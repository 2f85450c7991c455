/*
 * When the handler's resume callback runs, asks the launcher to open the home screen with the
 * value that onResume supplies.
 */
package app.links.commands

import app.checkout.di4.ScreenLauncher
import app.deeplink2.DeepLinkHandler

class DispatchCommand2(
    val dispatcher: ScreenLauncher
): DeepLinkHandler(){

    override fun handle() {
        onResume {
            dispatcher.launchHome(it)
        }
    }
}
