package consumer.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only phoneNumber may be null; every other field is non-nullable.
 */
data class IntlConsumer(
    @c_2("Name") val name: String,
    @c_2("Email") val email: String,
    @c_2("CanChangePhoneNumber") val canChangePhoneNumber: Boolean,
    @c_2("PhoneNumber") val phoneNumber: String?,
    @c_2("WantsNewsletter") val wantsNewsletter: Boolean,
    @c_2("ConsumerStatus") val consumerStatus: String
)
