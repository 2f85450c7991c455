package app.checkout.response

import com.google.gson.annotations.SerializedName

/**
 * The consumer's orders that are not finished yet.
 */
data class ResponseInFlightOrders(
    @SerializedName("Orders")
    val orders: List<InFlightOrderDetails>
)
