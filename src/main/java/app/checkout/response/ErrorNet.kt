/*
 * Holds an error type and message that Gson reads from JSON through the SerializedName keys.
 * Equality covers both fields.
 */
package app.checkout.response

import com.google.gson.annotations.SerializedName

class ErrorNet {
    @get:JvmName("getErrorType")
    @SerializedName("ErrorType")
    private var errorType: String? = null

    @get:JvmName("getMessage")
    @SerializedName("Message")
    var message: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorNet) return false

        if (errorType != other.errorType) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from errorType, or 0 when it is null, and then folds in message times
        // 31. For errorType null and message "a" this gives 31 * 0 + 97 = 97.
        var result = errorType?.hashCode() ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ErrorNet(errorType=$errorType, message=$message)"
    }
}
