/*
 * Holds an error body parsed by Gson, which maps the capitalised JSON keys onto private fields.
 * Outside code sees only the error-code check, plus equality, hashing and text output that cover
 * all five fields.
 */
package app.contact.response

import com.google.gson.annotations.SerializedName

class ContactDetailsErrorResponse {

    @SerializedName("Errors")
    private var errors: List<Any>? = null

    @SerializedName("Code")
    private var code: Int? = null

    @SerializedName("CodeType")
    private var codeType: String? = null

    @SerializedName("Message")
    private var message: String? = null

    @SerializedName("Uri")
    private var uri: String? = null

    val isSpecificError: Boolean
        get() = code != null && code == 40003

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactDetailsErrorResponse) return false

        if (errors != other.errors) return false
        if (code != other.code) return false
        if (codeType != other.codeType) return false
        if (message != other.message) return false
        if (uri != other.uri) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, so instances with equal fields, nulls included, hash alike, as
        // equals requires.
        var result = errors?.hashCode() ?: 0
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (codeType?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (uri?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ResponseUpdateContactDetailsErrorNet(errors=$errors, code=$code, codeType=$codeType, message=$message, uri=$uri)"
    }

}
