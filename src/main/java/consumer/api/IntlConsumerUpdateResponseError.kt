/*
 * One update-response error: the property concerned, a numeric status and a message.
 */
package consumer.api

import com.google.gson.annotations.SerializedName

data class IntlConsumerUpdateResponseError(
    @SerializedName("Property") val property: String,
    @SerializedName("Status") val status: Int,
    @SerializedName("Message") val message: String
)
