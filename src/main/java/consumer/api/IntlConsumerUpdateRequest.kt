package consumer.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable, so a request can leave any of them unset.
 */
data class IntlConsumerUpdateRequest(
    @c_2("Name") val name: String?,
    @c_2("Email") val email: String?,
    @c_2("PhoneNumber") val phoneNumber: String?,
    @c_2("WantsNewsletter") val wantsNewsletter: Boolean?
)
