/*
 * Gson-mapped token response. Every field is nullable with a null default, so absent JSON keys
 * stay null.
 */
package auth.token2

import com.google.gson.annotations.SerializedName

data class ApiTelriLixResponse(
    @SerializedName("access_token") var accessToken: String? = null,
    @SerializedName("expires_in") var expiresIn: Long? = null,
    @SerializedName("token_type") var tokenType: String? = null
)
