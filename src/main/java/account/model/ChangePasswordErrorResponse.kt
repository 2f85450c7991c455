/*
 * Gson-mapped change-password error body: nullable list of ChangePasswordError entries plus fault
 * and trace identifiers.
 */
package account.model

import com.google.gson.annotations.SerializedName

data class ChangePasswordErrorResponse(
    @SerializedName("errors") val errors: List<ChangePasswordError>?,
    @SerializedName("faultId") val faultId: String?,
    @SerializedName("traceId") val traceId: String?
)
