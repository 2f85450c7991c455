/*
 * Holds the checkout data as one immutable value: customer contact and address, optional
 * geolocation, default and selectable fulfilment times, reported issues, ASAP availability, and
 * the payment options with an optional Braintree client token.
 */
package app.checkout2

import com.renvalio.checkout.apicheckoutdetails.model.response.CheckoutGeolocation
import com.renvalio.checkout.apicheckoutdetails.model.response.Issue
import com.renvalio.checkout.apicheckoutdetails.model.response.TimeFulfilment

data class DomainCheckoutDetails(
    val firstName: String,
    val lastName: String,
    val phoneNumber: String,
    val addressLines: List<String>,
    val city: String,
    val area: String,
    val postalCode: String,
    val table: String,
    val location: CheckoutGeolocation?,
    // Checkout details
    val fulfilmentTimeDefault: TimeFulfilment,
    val fulfilmentTimes: List<TimeFulfilment>,
    val issues: List<Issue>,
    val isFulfilmentAsapAvailable: Boolean,
    val braintreeClientToken: String?,
    val hasGooglePay: Boolean,
    val hasPayPal: Boolean
) {
    /**
     * Returns the hasGooglePay property unchanged, as hasPayPalEnabled does with hasPayPal.
     */
    fun hasGooglePayEnabled() = hasGooglePay

    fun hasPayPalEnabled() = hasPayPal
}
