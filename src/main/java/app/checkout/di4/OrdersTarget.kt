/*
 * Declares the orders navigation contract: starting the orders screen or an order confirmation,
 * and building the order and rate-order intents. The open methods take non-null ids, while the
 * create methods accept null ids so a call can leave them out.
 */
package app.checkout.di4

import android.content.Context
import android.content.Intent
import app.config.Country
import app.config2.CountryEnvironment

interface OrdersTarget {
    fun openOrders(context: Context, countryCode: Country, environment: CountryEnvironment)
    fun openOrderConfirmation(
        context: Context,
        orderId: String,
        friendlyId: String,
        countryCode: Country,
        environment: CountryEnvironment,
        fromHomeOrderTile: Boolean
    )
    fun createOrderIntent(
        context: Context,
        orderId: String?,
        orderNumber: String?,
        countryCode: Country,
        environment: CountryEnvironment,
        isOrderConfirmation: Boolean,
        fromHomeOrderTile: Boolean
    ): Intent
    fun createRateOrderIntent(
        context: Context,
        countryCode: Country,
        environment: CountryEnvironment,
        orderId: String?,
        restaurantId: String?,
        isDelivery: Boolean
    ): Intent
}
