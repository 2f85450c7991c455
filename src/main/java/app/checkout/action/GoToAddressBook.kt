/*
 * CheckoutAction carrying a dispatcher-model ConsumerAddress, a different type from the
 * consumer-API one.
 */
package app.checkout.action

import com.renvalio.dispatcher.model.ConsumerAddress

data class GoToAddressBook(
    val consumerAddress: ConsumerAddress,
    val displayGeocodingError: Boolean
) : CheckoutAction()
