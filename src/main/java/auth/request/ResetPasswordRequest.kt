package auth.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * As a data class, equality and hashCode compare both password and tenant.
 */
data class ResetPasswordRequest(
    @c_2("Password") private val password: String,
    @c_2("Tenant") private val tenant: String)
