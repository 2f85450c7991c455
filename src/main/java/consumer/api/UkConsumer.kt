package consumer.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * Dates stay as raw Strings, and phoneNumber is the only nullable field.
 */
data class UkConsumer(
    @c_2("Id") val id: String,
    @c_2("CreatedDate") val createdDate: String,
    @c_2("EmailAddress") val emailAddress: String,
    @c_2("FirstName") val firstName: String,
    @c_2("LastName") val lastName: String,
    @c_2("PhoneNumber") val phoneNumber: String?,
    @c_2("DateOfBirth") val dateOfBirth: String,
    @c_2("TermsAndConditionsId") val termsAndConditionsId: Int,
    @c_2("ConsumerStatus") val consumerStatus: String
)
