/*
 * Gson request body carrying the new password and the tenant for a reset.
 */
package auth.request

import com.google.gson.annotations.SerializedName

data class ResetPasswordRequest(
    @SerializedName("Password") private val password: String,
    @SerializedName("Tenant") private val tenant: String)
