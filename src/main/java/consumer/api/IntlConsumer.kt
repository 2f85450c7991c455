/*
 * Gson model of a consumer profile read from capitalized JSON keys; the phone number is the only
 * field declared nullable.
 */
package consumer.api

import com.google.gson.annotations.SerializedName

data class IntlConsumer(
    @SerializedName("Name") val name: String,
    @SerializedName("Email") val email: String,
    @SerializedName("CanChangePhoneNumber") val canChangePhoneNumber: Boolean,
    @SerializedName("PhoneNumber") val phoneNumber: String?,
    @SerializedName("WantsNewsletter") val wantsNewsletter: Boolean,
    @SerializedName("ConsumerStatus") val consumerStatus: String
)
