/*
 * Gson-mapped change-password error entry with nullable description and code.
 */
package account.model

import com.google.gson.annotations.SerializedName

data class ChangePasswordError(
    @SerializedName("description") val description: String?,
    @SerializedName("errorCode") val errorCode: String?
)
