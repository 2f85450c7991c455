package account.api

import com.google.gson.annotations.SerializedName

/**
 * Error returned when something went wrong with a reset password request.
 *
 * @param description - error description.
 * @param errorCode - error code.
 */
internal data class ResetPasswordError(
    @SerializedName("description") private val description: String?,
    @SerializedName("errorCode") val errorCode: String?
)
