package app.checkout.response

import com.google.gson.annotations.SerializedName as c_2

/**
 * The body of a created consumer order: the id under which it can be paid and tracked.
 */
data class ResponseCreateOrderNetSuccessKong(
    @c_2("orderId")
    val orderId: String?
)
