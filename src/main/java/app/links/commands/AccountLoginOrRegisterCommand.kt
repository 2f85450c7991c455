/*
 * Handles a deep link by launching a coroutine that resolves login details, then setting a block
 * that opens the toggle screen.
 */
package app.links.commands

import app.checkout.di4.ToggleNavigator
import app.deeplink2.DeepLinkHandler
import kotlinx.coroutines.launch
import login2.LoginDetails

class AccountLoginOrRegisterCommand(private val homeDispatcher: ToggleNavigator) :
    DeepLinkHandler() {
    private var user: LoginDetails? = null
    override fun handle() {
        launch { user = controller.resolve(this@AccountLoginOrRegisterCommand) }

        setBlock {
            // The current activity stays open because shouldCloseCurrentActivity is false.
            homeDispatcher.openToggle(it, shouldCloseCurrentActivity = false)
        }
    }
}
