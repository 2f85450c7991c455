package app.helpcentre3

import com.google.gson.annotations.SerializedName

/**
 * The customer's most recent order as the customisation reports it.
 */
data class LatestOrder(
    @field:SerializedName("orderId") val orderId: String? = null,
    @field:SerializedName("restaurantName") val restaurantName: String? = null,
    @field:SerializedName("status") val status: String? = null
)
