/*
 * Handles an order-history link: a coroutine fetches the customer's login details into customer,
 * and the registered block reads that field. Unauthenticated users are sent to the toggle screen,
 * and all others to the orders list for the configured country in the live environment.
 */
package app.links.commands

import android.content.Context
import app.config.Country
import app.config2.CountryEnvironment
import app.checkout.di4.OrdersTarget
import app.checkout.di4.ToggleNavigator
import app.deeplink2.DeepLinkHandler
import login2.LoginDetails
import login2.isAuthenticated
import kotlinx.coroutines.launch

class OrderHistoryCommand(
    private val countryCode: Country,
    private val ordersDispatcher: OrdersTarget,
    private val homeDispatcher: ToggleNavigator,
) : DeepLinkHandler() {

    /**
     * Public and mutable; written by the launched coroutine and read by the block.
     */
    var customer: LoginDetails? = null

    override fun handle() {
        launch {
            customer = dependencyProvider.provide(this@OrderHistoryCommand, LoginDetails::class)
        }

        setBlock { context ->
            if (!customer.isAuthenticated) {
                homeDispatcher.openToggle(context, false)
                return@setBlock
            }

            ordersDispatcher.openOrders(
                context = context,
                countryCode = countryCode,
                environment = CountryEnvironment.LIVE,
            )
        }
    }
}
