/*
 * Opens the home toggle screen for a deep link, always with false and no link data.
 */
package app.links.commands

import app.checkout.di4.ToggleNavigator
import app.deeplink2.DeepLinkHandler

class HomeCommand(
    private val homeDispatcher: ToggleNavigator,
) : DeepLinkHandler() {

    override fun handle() = setBlock {
        homeDispatcher.openToggle(it, false)
    }
}
