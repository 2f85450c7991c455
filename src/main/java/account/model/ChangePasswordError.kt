package account.model

import i8.c_2

/**
 * Both fields are nullable, so callers must handle either being absent.
 */
data class ChangePasswordError(
    @c_2("description") val description: String?,
    @c_2("errorCode") val errorCode: String?
)
