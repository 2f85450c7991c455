package app.checkout.response

import com.google.gson.annotations.SerializedName as c_2

data class ResponseUpdateContactDetailsErrorNetKong(
    @c_2("ErrorType")
    private val errorType: String?
) {
    /**
     * This is an exact, case-sensitive match, so a null errorType yields false.
     */
    fun isInvalidZipcode() = errorType == "InvalidZipcode"
}
