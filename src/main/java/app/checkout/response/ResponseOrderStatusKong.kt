package app.checkout.response

import com.google.gson.annotations.SerializedName as c_2

/**
 * One order's status as the Kong order-status call reports it.
 */
data class ResponseOrderStatusKong(
    @c_2("statusInfo")
    val statusInfo: StatusInfoNet
)
