/*
 * Gson model of a consumer account with id, names, contact details and a terms-and-conditions id;
 * creation date and date of birth stay raw strings rather than parsed dates, and the phone number
 * is the only nullable field.
 */
package consumer.api

import com.google.gson.annotations.SerializedName

data class UkConsumer(
    @SerializedName("Id") val id: String,
    @SerializedName("CreatedDate") val createdDate: String,
    @SerializedName("EmailAddress") val emailAddress: String,
    @SerializedName("FirstName") val firstName: String,
    @SerializedName("LastName") val lastName: String,
    @SerializedName("PhoneNumber") val phoneNumber: String?,
    @SerializedName("DateOfBirth") val dateOfBirth: String,
    @SerializedName("TermsAndConditionsId") val termsAndConditionsId: Int,
    @SerializedName("ConsumerStatus") val consumerStatus: String
)
