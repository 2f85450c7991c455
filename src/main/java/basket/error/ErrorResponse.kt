/*
 * Gson model of a basket error body, keyed by capitalized JSON field names. Its equals, hashCode
 * and toString are written by hand so that it compares by value, as a data class would.
 */
package basket.error

import com.google.gson.annotations.SerializedName

class ErrorResponse(
    @SerializedName("ErrorType")
    var errorType: BasketErrorType?,

    @SerializedName("Message")
    var message: String,

    @SerializedName("InnerErrors")
    var innerErrors: List<InnerError>,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorResponse) return false

        if (errorType != other.errorType) return false
        if (message != other.message) return false
        // List equality compares the InnerError elements in order, using InnerError's data-class
        // equals.
        if (innerErrors != other.innerErrors) return false

        return true
    }

    override fun hashCode(): Int {
        // A null errorType hashes to 0, which agrees with equals treating two nulls as equal.
        var result = errorType?.hashCode() ?: 0
        result = 31 * result + message.hashCode()
        result = 31 * result + innerErrors.hashCode()
        return result
    }

    override fun toString(): String {
        // The output is labelled Error rather than ErrorResponse.
        return "Error(errorType=$errorType, message=$message, innerErrors=$innerErrors)"
    }
}
