package consumer.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * Pairs a message and an integer status with the named property.
 */
data class IntlConsumerUpdateResponseError(
    @c_2("Property") val property: String,
    @c_2("Status") val status: Int,
    @c_2("Message") val message: String
)
