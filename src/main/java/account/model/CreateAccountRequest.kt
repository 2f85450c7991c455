/*
 * Gson-mapped account creation payload whose JSON keys are capitalized through SerializedName.
 * Password, first name, email and the newsletter flag are non-null; last name, the three device
 * fields and the terms id may be null.
 */
package account.model

import com.google.gson.annotations.SerializedName

data class CreateAccountRequest(
    @SerializedName("Password") val password: String,

    @SerializedName("FirstName") val firstName: String,
    @SerializedName("LastName") val lastName: String?,
    @SerializedName("EmailAddress") val emailAddress: String,

    @SerializedName("DeviceId") val deviceId: String?,
    @SerializedName("DeviceName") val deviceName: String?,
    @SerializedName("DeviceType") val deviceType: String?,

    @SerializedName("TermsAndConditionsId") val termsAndConditionsId: Int?,

    @SerializedName("WantsNewsletter") val wantsNewsletter: Boolean
)
