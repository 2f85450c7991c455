package consumer.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * Carries the tenant along with both the old and new passwords.
 */
data class IntlChangePassword(
    @c_2("Tenant") val tenant: String,
    @c_2("OldPassword") val oldPassword: String,
    @c_2("NewPassword") val newPassword: String
)
