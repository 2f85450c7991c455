package app.checkout.response

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields default to null when they are absent from the response.
 */
data class ResponseUpdateContactDetailsNet(
    @c_2("IsOrderable")
    val isOrderable: Boolean? = null,
    @c_2("UserPrompts")
    val userPrompts: List<UserPromptNet>? = null
)
