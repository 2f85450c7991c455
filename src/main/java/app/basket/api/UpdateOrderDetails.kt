/*
 * Wraps a location change as the order-details part of a basket update.
 */
package app.basket.api

import com.google.gson.annotations.SerializedName

data class UpdateOrderDetails(
    @SerializedName("Location") private val location: UpdateLocation
)
