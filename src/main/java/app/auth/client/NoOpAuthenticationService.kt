/*
 * Stands in for the authentication service without touching the network: every token request,
 * whatever its arguments, gets an HTTP 403 response.
 */
package app.auth.client

import auth.token.AuthorizationResponse
import com.renvalio.authorization.api.authentication.AuthenticationService
import java.net.HttpURLConnection
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

object NoOpAuthenticationService : AuthenticationService {
    override suspend fun createAccessToken(
        grantType: String,
        assertion: String,
        authenticationType: String,
        countryCode: String,
        otacClientId: String,
        returnUrl: String
    ): Response<AuthorizationResponse> {
        val response = "Method not implemented: NoOpAuthenticationService".toResponseBody()
        // Retrofit's error response has no parsed AuthorizationResponse body; the message is only
        // in the error body.
        return Response.error(
            HttpURLConnection.HTTP_FORBIDDEN,
            response
        )
    }
}
