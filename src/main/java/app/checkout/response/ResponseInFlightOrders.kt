package app.checkout.response

import com.google.gson.annotations.SerializedName as c_2

/**
 * The consumer's orders that are not finished yet.
 */
data class ResponseInFlightOrders(
    @c_2("Orders")
    val orders: List<InFlightOrderDetails>
)
