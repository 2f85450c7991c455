/*
 * Gson model of a token response that maps snake_case JSON keys to properties; only challengeHtml
 * is declared nullable.
 */
package auth.token

import com.google.gson.annotations.SerializedName

data class AuthorizationResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("expires_in") val expiresIn: Long,
    @SerializedName("token_type") val tokenType: String,
    @SerializedName("refresh_token") val refreshToken: String,
    @SerializedName("ChallengeHtml") val challengeHtml: String?,
)
