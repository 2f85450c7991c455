/*
 * Routes a deep link to the order screens for the injected country, always in the live
 * environment. If the link carries an order ID or an order number, the block opens that order's
 * confirmation; otherwise it opens the order list.
 */
package app.links.commands

import app.checkout.di4.OrdersTarget
import app.config.Country
import app.config2.CountryEnvironment
import app.deeplink2.DeepLinkHandler
import kotlinx.coroutines.launch
import login2.LoginDetails

internal class DeepLinkOrderDetailsCommand(
    private val countryCode: Country,
    private val ordersDispatcher: OrdersTarget
) : DeepLinkHandler() {
    private val orderId by queryParam("orderID")
    private val orderNumber by queryParam("orderno")
    private var user: LoginDetails? = null

    /**
     * True when either query parameter is non-empty, so a link with only orderno still reaches the
     * confirmation screen.
     */
    private fun hasOrderIdentifier() = !orderId.isNullOrEmpty() || !orderNumber.isNullOrEmpty()

    override fun handle() {
        launch { user = controller.resolve(this@DeepLinkOrderDetailsCommand) }
        setBlock { context ->
            if (hasOrderIdentifier()) {
                // A missing identifier is passed as an empty string, e.g. ?orderno=123 gives
                // orderId "" and friendlyId "123".
                ordersDispatcher.openOrderConfirmation(
                    context,
                    orderId = orderId.orEmpty(),
                    friendlyId = orderNumber.orEmpty(),
                    countryCode = countryCode,
                    environment = CountryEnvironment.LIVE,
                    fromHomeOrderTile = false
                )
            } else {
                ordersDispatcher.openOrders(context, countryCode, CountryEnvironment.LIVE)
            }
        }
    }
}
