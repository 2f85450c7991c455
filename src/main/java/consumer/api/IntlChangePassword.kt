/*
 * Gson payload pairing a tenant with the old and new passwords under capitalized JSON keys.
 */
package consumer.api

import com.google.gson.annotations.SerializedName

data class IntlChangePassword(
    @SerializedName("Tenant") val tenant: String,
    @SerializedName("OldPassword") val oldPassword: String,
    @SerializedName("NewPassword") val newPassword: String
)
