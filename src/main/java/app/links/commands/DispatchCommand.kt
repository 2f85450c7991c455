/*
 * Handles a deep link by setting a block that launches the help screen with the context it
 * receives.
 */
package app.links.commands

import app.checkout.di4.ScreenLauncher
import app.deeplink2.DeepLinkHandler

class DispatchCommand(val dispatcher: ScreenLauncher) : DeepLinkHandler() {
    override fun handle() {
        setBlock {
            dispatcher.launchHelp(it)
        }
    }
}
