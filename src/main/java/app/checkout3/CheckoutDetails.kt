/*
 * Carries contact, basket, notes, service type and geocode accuracy for checkout.
 */
package app.checkout3

import app.order.OrderType

data class CheckoutDetails(
    val name: String,
    val phoneNumber: String,
    val basketId: String,
    val orderNotes: String?,
    val serviceType: OrderType?,
    val geolocationAccuracy: GeocodeAccuracy
)
