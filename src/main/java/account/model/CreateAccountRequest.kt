package account.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Password, first name, email and newsletter flag are required; all other fields may be null.
 */
data class CreateAccountRequest(
    @c_2("Password") val password: String,

    @c_2("FirstName") val firstName: String,
    @c_2("LastName") val lastName: String?,
    @c_2("EmailAddress") val emailAddress: String,

    @c_2("DeviceId") val deviceId: String?,
    @c_2("DeviceName") val deviceName: String?,
    @c_2("DeviceType") val deviceType: String?,

    @c_2("TermsAndConditionsId") val termsAndConditionsId: Int?,

    @c_2("WantsNewsletter") val wantsNewsletter: Boolean
)
