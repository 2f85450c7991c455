/*
 * Order creation input with PascalCase JSON keys, turned into the camelCase network request by
 * toCreateOrderRequest.
 */
package app.order

import com.google.gson.annotations.SerializedName

/**
 * deviceType and termsAndConditionsId are not passed on by toCreateOrderRequest.
 */
data class CreateOrderDetails(
    @SerializedName("BasketId")
    val basketId: String,
    @SerializedName("OrderNotes")
    val orderNotes: String,
    @SerializedName("ApplicationVersion")
    val applicationVersion: String,
    @SerializedName("DeviceId")
    val deviceId: String,
    @SerializedName("DeviceName")
    val deviceName: String,
    @SerializedName("DeviceType")
    val deviceType: String,
    @SerializedName("TermsAndConditionsId")
    val termsAndConditionsId: String
)
