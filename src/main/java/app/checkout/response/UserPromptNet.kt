package app.checkout.response

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both properties are nullable, so callers must handle a missing message or status code.
 */
data class UserPromptNet(
    @c_2("DefaultMessage")
    val defaultMessage: String?,
    @c_2("StatusCode")
    val statusCode: String?
)
