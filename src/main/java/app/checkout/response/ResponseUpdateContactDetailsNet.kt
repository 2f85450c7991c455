/*
 * Gson-mapped result of a contact-details update: an orderable flag and a list of UserPromptNet,
 * each null when absent.
 */
package app.checkout.response

import com.google.gson.annotations.SerializedName

data class ResponseUpdateContactDetailsNet(
    @SerializedName("IsOrderable")
    val isOrderable: Boolean? = null,
    @SerializedName("UserPrompts")
    val userPrompts: List<UserPromptNet>? = null
)
