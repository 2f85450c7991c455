package account.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Errors may be null as well as empty; check both before reading.
 */
data class ChangePasswordErrorResponse(
    @c_2("errors") val errors: List<ChangePasswordError>?,
    @c_2("faultId") val faultId: String?,
    @c_2("traceId") val traceId: String?
)
