/*
 * Builds view intents for the dispatcher orders and rateorder URIs, limited to this app's package.
 * openOrders, openOrderConfirmation, openOrder and openOrderWithOptions all go through
 * createOrderIntent and differ only in the two ids and two boolean flags they pass;
 * openOrderWithOptions returns the intent instead of starting it. Both builders put the country
 * and environment under the same Dispatcher keys, so either intent carries them the same way.
 */
package app.checkout.di4

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.config.Country
import app.config2.CountryEnvironment

class OrdersDispatcher : OrdersTarget {

    /**
     * Passes null for both ids, so the URI has no query part and the order number extra is null;
     * both flags are false.
     */
    override fun openOrders(context: Context, countryCode: Country, environment: CountryEnvironment) {
        context.startActivity(
            createOrderIntent(
                context,
                null,
                null,
                countryCode = countryCode,
                environment = environment,
                isOrderConfirmation = false,
                fromHomeOrderTile = false
            )
        )
    }

    /**
     * Sets isOrderConfirmation to true and passes friendlyId on as the order number, so it ends up
     * in the friendlyId query parameter.
     */
    override fun openOrderConfirmation(
        context: Context,
        orderId: String,
        friendlyId: String,
        countryCode: Country,
        environment: CountryEnvironment,
        fromHomeOrderTile: Boolean
    ) {
        context.startActivity(createOrderIntent(
                context,
                orderId,
                friendlyId,
                countryCode = countryCode,
                environment =  environment,
                isOrderConfirmation = true,
                fromHomeOrderTile = fromHomeOrderTile
            )
        )
    }

    /**
     * Same as openOrderConfirmation, but with both flags false.
     */
    fun openOrder(
        context: Context,
        orderId: String,
        friendlyId: String,
        countryCode: Country,
        environment: CountryEnvironment
    ){
        context.startActivity(createOrderIntent(
                context,
                orderId,
                friendlyId,
                countryCode = countryCode,
                environment = environment,
                isOrderConfirmation = false,
                fromHomeOrderTile = false
            )
        )
    }

    /**
     * The order screen's intent with the order's number first, as the reorder screen passes it.
     */
    fun openOrderWithOptions(
        context: Context,
        orderNumber: Long,
        orderId: String,
        countryCode: Country,
        environment: CountryEnvironment,
        isOrderConfirmation: Boolean,
        fromHomeOrderTile: Boolean
    ): Intent = createOrderIntent(
        context, orderId, orderNumber.toString(), countryCode, environment, isOrderConfirmation, fromHomeOrderTile
    )

    override fun createOrderIntent(
        context: Context,
        orderId: String?,
        orderNumber: String?,
        countryCode: Country,
        environment: CountryEnvironment,
        isOrderConfirmation: Boolean,
        fromHomeOrderTile: Boolean
    ): Intent {
        return Intent(Intent.ACTION_VIEW, buildOrdersUri(orderId, orderNumber)).apply {
            setPackage(context.packageName)
            putExtra("Dispatcher.CountryCode", countryCode)
            putExtra("Dispatcher.Environment", environment)
            // This extra is put even when orderNumber is null, so the key is present with a null
            // value.
            putExtra("com.renvalio.app.extras.ORDER_NUMBER", orderNumber)
            // These two keys are the public constants in the companion; the other keys here are
            // written as literals.
            putExtra(OrdersDispatcher.EXTRA_ORDER_CONFIRMATION, isOrderConfirmation)
            putExtra(OrdersDispatcher.EXTRA_FROM_HOME_ORDER_TILE, fromHomeOrderTile)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    }

    override fun createRateOrderIntent(
        context: Context,
        countryCode: Country,
        environment: CountryEnvironment,
        orderId: String?,
        restaurantId: String?,
        isDelivery: Boolean
    ): Intent {
        val uri = Uri.Builder()
            .scheme(SCHEME)
            .authority(AUTHORITY_RATE_ORDER)
            .build()
        return Intent(Intent.ACTION_VIEW, uri).apply {
            setPackage(context.packageName)
            putExtra("Dispatcher.CountryCode", countryCode)
            putExtra("Dispatcher.Environment", environment)
            putExtra("com.renvalio.orders.ui.reviews.extras.ORDER_ID", orderId)
            putExtra("com.renvalio.dispatcher.RateOrderDispatcher.extras.EXTRA_RESTAURANT_ID", restaurantId)
            putExtra("com.renvalio.dispatcher.RateOrderDispatcher.extras.EXTRA_IS_DELIVERY", isDelivery)
            // Always true on this path: the review link that a rate-order notification opens.
            putExtra("com.renvalio.dispatcher.RateOrderDispatcher.extras.FROM_NOTIFICATION", true)
        }
    }

    /**
     * appendQueryParameter encodes each value, so an id containing spaces or ampersands stays
     * within one parameter.
     */
    private fun buildOrdersUri(orderId: String?, orderNumber: String?): Uri {
        return Uri.Builder()
            .scheme(SCHEME)
            .authority(AUTHORITY_ORDERS)
            .apply {
                if (orderId != null) appendQueryParameter("orderId", orderId)
                if (orderNumber != null) appendQueryParameter("friendlyId", orderNumber)
            }
            .build()
    }

    companion object {
        private const val SCHEME = "dispatcher"
        private const val AUTHORITY_ORDERS = "orders"
        private const val AUTHORITY_RATE_ORDER = "rateorder"
        /**
         * Public key texts, so code outside this class can write and read the same extra.
         */
        const val EXTRA_ORDER_CONFIRMATION =
            "com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_ORDER_CONFIRMATION"
        const val EXTRA_FROM_HOME_ORDER_TILE =
            "com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_FROM_HOME_ORDER_TILE"
    }
}
