package app.order

import com.google.gson.annotations.SerializedName as c_2

/**
 * toCreateOrderRequest does not carry deviceType or termsAndConditionsId into the outgoing
 * request.
 */
data class CreateOrderDetails(
    @c_2("BasketId")
    val basketId: String,
    @c_2("OrderNotes")
    val orderNotes: String,
    @c_2("ApplicationVersion")
    val applicationVersion: String,
    @c_2("DeviceId")
    val deviceId: String,
    @c_2("DeviceName")
    val deviceName: String,
    @c_2("DeviceType")
    val deviceType: String,
    @c_2("TermsAndConditionsId")
    val termsAndConditionsId: String
)
