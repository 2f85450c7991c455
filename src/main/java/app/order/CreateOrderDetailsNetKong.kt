/*
 * Order creation request with camelCase JSON keys, built by toCreateOrderRequest from
 * CreateOrderDetails plus a caller-given application id and referral flag.
 */
package app.order

import com.google.gson.annotations.SerializedName

/**
 * referralState holds a ReferralType constant name, such as "None".
 */
data class CreateOrderDetailsNetKong(
    @SerializedName("basketId")
    val basketId: String,
    @SerializedName("customerNotes")
    val customerNotes: CustomerNotes,
    @SerializedName("applicationId")
    val applicationId: Int,
    @SerializedName("applicationVersion")
    val applicationVersion: String,
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("deviceName")
    val deviceName: String,
    @SerializedName("referralState")
    val referralState: String
)
