/*
 * Update body with every field nullable; by default Gson leaves null fields out of the JSON it
 * writes.
 */
package consumer.api

import com.google.gson.annotations.SerializedName

data class IntlConsumerUpdateRequest(
    @SerializedName("Name") val name: String?,
    @SerializedName("Email") val email: String?,
    @SerializedName("PhoneNumber") val phoneNumber: String?,
    @SerializedName("WantsNewsletter") val wantsNewsletter: Boolean?
)
