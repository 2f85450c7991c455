/*
 * Handles this link by registering a block that opens the settings screen through the dispatcher.
 */
package app.links.commands

import app.checkout.di4.ScreenLauncher
import app.deeplink2.DeepLinkHandler

class OfferListCommand2(val dispatcher: ScreenLauncher) : DeepLinkHandler() {

    override fun handle() {
        setBlock { context ->
            dispatcher.launchSettings(context)
        }
    }
}
