/*
 * Maps a basket line to a PayPal line item, so -3.5 gives kind credit with amount 3.50.
 */
package app.payment

import com.paypal.android.sdk.onetouch.core.PayPalLineItem
import kotlin.math.abs

fun LineItem.toPayPalLineItem(): PayPalLineItem =
    PayPalLineItem(
        if (unitAmount < 0) "credit" else "debit",
        name,
        quantity,
        CurrencyFormatter.format(abs(unitAmount)),
    )
