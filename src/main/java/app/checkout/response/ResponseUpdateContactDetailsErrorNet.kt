/*
 * Gson-mapped error body from a contact-details update, queried through hasInvalidZipcodeError.
 */
package app.checkout.response

import com.google.gson.annotations.SerializedName

data class ResponseUpdateContactDetailsErrorNet(
    @SerializedName("Errors")
    private val errors: List<ErrorNet>? = null,
    @SerializedName("HasErrors")
    private val hasErrors: Boolean? = null
) {
    /**
     * A null errors list gives false, and a null message never matches. Any message containing
     * InvalidZipcode as a substring counts.
     */
    fun hasInvalidZipcodeError(): Boolean = errors?.any {
        it.message?.contains("InvalidZipcode") == true
    } ?: false
}
