/*
 * Builds the Braintree PayPalRequest for a checkout from the amount, basket, address and locale
 * settings, once at construction.
 */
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
    val request: PayPalRequest =
        PayPalRequest(CurrencyFormatter.format(amount))
            .userAction("commit")
            .displayName(resources.getString(R.string.brand_name))
            .currencyCode(currencyCode)
            .localeCode(localeCode)
            .shippingAddressEditable(false)
            .shippingAddressOverride(address.toPostalAddress())
            .lineItems(basketItems.filter { it.unitAmount != 0.0 }.map { it.toPayPalLineItem() })
}
