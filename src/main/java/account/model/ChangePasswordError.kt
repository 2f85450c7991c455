package account.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are nullable, so callers must handle either being absent.
 */
data class ChangePasswordError(
    @c_2("description") val description: String?,
    @c_2("errorCode") val errorCode: String?
)
