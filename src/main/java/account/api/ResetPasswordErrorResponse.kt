package account.api

import com.google.gson.annotations.SerializedName

/**
 * Creates instance of ResetPasswordErrorResponse.
 *
 * @param errors - list of errors.
 * @param faultId - fault id.
 * @param traceId - trace id.
 */
internal data class ResetPasswordErrorResponse(
    @SerializedName("errors") val errors: List<ResetPasswordError>?,
    @SerializedName("faultId") private val faultId: String,
    @SerializedName("traceId") private val traceId: String?
)
