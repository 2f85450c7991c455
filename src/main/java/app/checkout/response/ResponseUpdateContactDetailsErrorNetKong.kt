/*
 * Gson-mapped error body; isInvalidZipcode needs ErrorType to equal InvalidZipcode exactly, and
 * null gives false.
 */
package app.checkout.response

import com.google.gson.annotations.SerializedName

data class ResponseUpdateContactDetailsErrorNetKong(
    @SerializedName("ErrorType")
    private val errorType: String?
) {
    fun isInvalidZipcode() = errorType == "InvalidZipcode"
}
