package account.api

import serialization.JsonKey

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
