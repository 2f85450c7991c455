package app.checkout.response

import com.google.gson.annotations.SerializedName as c_2

data class ResponseUpdateContactDetailsErrorNet(
    @c_2("Errors")
    private val errors: List<ErrorNet>? = null,
    @c_2("HasErrors")
    private val hasErrors: Boolean? = null
) {
    /**
     * False when errors is null or no message contains "InvalidZipcode"; the match is
     * case-sensitive.
     */
    fun hasInvalidZipcodeError(): Boolean = errors?.any {
        it.message?.contains("InvalidZipcode") == true
    } ?: false
}
