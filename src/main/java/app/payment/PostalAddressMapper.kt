/*
 * Copies each PayPalAddress field into a Braintree PostalAddress, where address becomes
 * streetAddress and city becomes locality.
 */
package app.payment

import com.braintreepayments.api.models.PostalAddress

fun PayPalAddress.toPostalAddress(): PostalAddress =
    PostalAddress()
        .recipientName(recipientName)
        .streetAddress(address)
        .locality(city)
        .postalCode(postcode)
        .phoneNumber(phoneNumber)
        .countryCodeAlpha2(countryCodeAlpha2)
