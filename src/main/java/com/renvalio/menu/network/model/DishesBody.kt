/*
 * Serializable payload combining a restaurant id with nested order details.
 */
package com.renvalio.menu.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DishesBody(val restaurantId: String,
                      val orderRequestDetails: DishesOrderRequestDetails)
