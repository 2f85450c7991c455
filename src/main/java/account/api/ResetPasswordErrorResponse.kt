package account.api

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Creates instance of ResetPasswordErrorResponse.
 *
 * @param errors - list of errors.
 * @param faultId - fault id.
 * @param traceId - trace id.
 */
internal data class ResetPasswordErrorResponse(
    @JsonKey("errors") val errors: List<ResetPasswordError>?,
    @JsonKey("faultId") private val faultId: String,
    @JsonKey("traceId") private val traceId: String?
)
