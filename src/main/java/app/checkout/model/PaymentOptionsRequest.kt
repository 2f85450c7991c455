/*
 * Groups the basket, restaurant, customer and service-type inputs for requesting payment options.
 */
package app.checkout.model

import app.order.OrderType

data class PaymentOptionsRequest(
    val basketId: String,
    val restaurantId: String,
    val customerId: String,
    val customerEmail: String,
    val serviceType: OrderType
)
