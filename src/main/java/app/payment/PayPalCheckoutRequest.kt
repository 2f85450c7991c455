package app.payment

import android.content.res.Resources
import com.braintreepayments.api.models.PayPalRequest
import com.renvalio.paypal.R

class PayPalCheckoutRequest(
    resources: Resources,
    amount: Double,
    address: PayPalAddress,
    basketItems: List<LineItem>,
    currencyCode: String,
    localeCode: String,
) {
    /**
     * The amount uses the same two-decimal format as the line items.
     */
    val request: PayPalRequest =
        PayPalRequest(CurrencyFormatter.format(amount))
            .C("commit")
            .b(resources.getString(R.string.brand_name))
            .a(currencyCode)
            .w(localeCode)
            .y(false)
            .A(address.toPostalAddress())
            .v(basketItems.filter { it.unitAmount != 0.0 }.map { it.toPayPalLineItem() })
}
