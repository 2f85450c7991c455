package app.links.commands

import android.content.Context
import android.content.Intent
import app.checkout.di4.OrdersTarget
import app.config.Country
import app.config2.CountryEnvironment

/**
 * The link commands call [OrdersTarget.createOrderIntent] with their own names for its parameters
 * (tracking id = order number, and their two flags in the places of the confirmation and home-tile
 * flags); this hands them on in order.
 */
internal fun OrdersTarget.createOrderIntent(
    context: Context,
    orderId: String?,
    orderTrackingId: String?,
    country: Country,
    env: CountryEnvironment,
    isRateOrderAvailable: Boolean,
    isOrderDetailsAnimationEnabled: Boolean,
): Intent = createOrderIntent(context, orderId, orderTrackingId, country, env, isRateOrderAvailable, isOrderDetailsAnimationEnabled)
