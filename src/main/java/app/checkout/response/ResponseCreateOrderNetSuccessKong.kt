package app.checkout.response

import com.google.gson.annotations.SerializedName

/**
 * The body of a created consumer order: the id under which it can be paid and tracked.
 */
data class ResponseCreateOrderNetSuccessKong(
    @SerializedName("orderId")
    val orderId: String?
)
