package app.helpcentre3

import com.google.gson.annotations.SerializedName as c_2

/**
 * The customer's most recent order as the customisation reports it.
 */
data class LatestOrder(
    @field:c_2("orderId") val orderId: String? = null,
    @field:c_2("restaurantName") val restaurantName: String? = null,
    @field:c_2("status") val status: String? = null
)
