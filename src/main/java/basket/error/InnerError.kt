/*
 * One nested entry of an ErrorResponse; its errorType is null when Gson finds no known type name.
 */
package basket.error

import com.google.gson.annotations.SerializedName

data class InnerError(
    @SerializedName("ErrorType") var errorType: BasketErrorType?,
    @SerializedName("Message") var message: String,
)
