package app.payment

import com.braintreepayments.api.models.PostalAddress

/**
 * Creates a fresh PostalAddress on each call, setting every field through chained calls.
 */
fun PayPalAddress.toPostalAddress(): PostalAddress =
    PostalAddress()
        .n(recipientName)
        .t(address)
        .k(city)
        .m(postcode)
        .l(phoneNumber)
        .a(countryCodeAlpha2)
