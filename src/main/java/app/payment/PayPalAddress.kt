/*
 * Shipping address fields that toPostalAddress copies into a Braintree PostalAddress.
 */
package app.payment

data class PayPalAddress(
    val recipientName: String,
    val address: String,
    val city: String,
    val postcode: String,
    val countryCodeAlpha2: String,
    val phoneNumber: String,
)
