package app.checkout.response

import com.google.gson.annotations.SerializedName

/**
 * One order's status as the Kong order-status call reports it.
 */
data class ResponseOrderStatusKong(
    @SerializedName("statusInfo")
    val statusInfo: StatusInfoNet
)
