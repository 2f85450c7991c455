package account.api

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Error returned when something went wrong with a reset password request.
 *
 * @param description - error description.
 * @param errorCode - error code.
 */
internal data class ResetPasswordError(
    @JsonKey("description") private val description: String?,
    @JsonKey("errorCode") val errorCode: String?
)
