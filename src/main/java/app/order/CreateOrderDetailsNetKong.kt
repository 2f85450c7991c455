package app.order

import com.google.gson.annotations.SerializedName as c_2

/**
 * Tags here are lower camel case, unlike the capitalised tags on CreateOrderDetails.
 */
data class CreateOrderDetailsNetKong(
    @c_2("basketId")
    val basketId: String,
    @c_2("customerNotes")
    val customerNotes: CustomerNotes,
    @c_2("applicationId")
    val applicationId: Int,
    @c_2("applicationVersion")
    val applicationVersion: String,
    @c_2("deviceId")
    val deviceId: String,
    @c_2("deviceName")
    val deviceName: String,
    @c_2("referralState")
    val referralState: String
)
