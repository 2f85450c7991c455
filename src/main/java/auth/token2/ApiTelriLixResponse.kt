package auth.token2

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Every field is nullable with a null default, so absent keys stay null.
 */
data class ApiTelriLixResponse(
    @JsonKey("access_token") var accessToken: String? = null,
    @JsonKey("expires_in") var expiresIn: Long? = null,
    @JsonKey("token_type") var tokenType: String? = null
)
