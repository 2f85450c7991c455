package auth.token

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Parsed token reply; challengeHtml is the only field that may be null.
 */
data class AuthorizationResponse(
    @JsonKey("access_token") val accessToken: String,
    @JsonKey("expires_in") val expiresIn: Long,
    @JsonKey("token_type") val tokenType: String,
    @JsonKey("refresh_token") val refreshToken: String,
    @JsonKey("ChallengeHtml") val challengeHtml: String?,
)
