/*
 * One entry of ResponseUpdateContactDetailsNet.userPrompts: a default message and a status code,
 * both nullable strings.
 */
package app.checkout.response

import com.google.gson.annotations.SerializedName

data class UserPromptNet(
    @SerializedName("DefaultMessage")
    val defaultMessage: String?,
    @SerializedName("StatusCode")
    val statusCode: String?
)
