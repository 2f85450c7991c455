/*
 * Turns the HTTP result of a token request into a LoginResult, choosing the variant by status code
 * and, for 400 and 401, by credential type, the WWW-Authenticate header and a challengeHtml field
 * read from the error body. Every variant carries the credentials and the conversation header
 * taken from the response. Exceptions thrown before any response exists go through fromException
 * instead. Unreadable error bodies fall back to InvalidCredentials for 400 or UnknownError for 401
 * rather than throwing.
 */
package app.authorization.client

import app.experiment2.getConversationHeader
import auth.Credentials
import auth.LoginResult
import auth.token.AuthorizationResponse
import com.google.gson.Gson
import retrofit2.Response

private const val HTTP_OK = 200
private const val HTTP_BAD_REQUEST = 400
private const val HTTP_UNAUTHORIZED = 401
private const val HTTP_FORBIDDEN = 403
private const val HTTP_TOO_MANY_REQUEST = 429

class AuthorizationResponseMapper(
    private val gson: Gson
) {
    fun fromResponse(
        credentials: Credentials,
        response: Response<AuthorizationResponse>
    ): LoginResult {
        // Parsed for every response but only consulted in the 401 branch.
        val authenticateChallenge = AuthenticateChallenge.parse(response)

        return when {
            response.code() == HTTP_OK -> {
                // Any 200 is treated as a successful login.
                with(response.body()!!) {
                    // The boolean argument is true only when the credentials are
                    // RegistrationCredentials.
                    LoginResult.Success(
                        credentials,
                        accessToken,
                        refreshToken,
                        expiresIn,
                        credentials is Credentials.RegistrationCredentials,
                        getConversationHeader(response)
                    )
                }
            }
            response.code() == HTTP_FORBIDDEN -> {
                LoginResult.IncapsulaBlockError(credentials, getConversationHeader(response))
            }
            response.code() == HTTP_TOO_MANY_REQUEST -> {
                LoginResult.TooManyConnections(credentials, getConversationHeader(response))
            }
            response.code() == HTTP_BAD_REQUEST -> {
                when {
                    // A 400 for refresh credentials is mapped to RefreshTokenExpired without
                    // reading the body.
                    credentials is Credentials.RefreshCredentials -> {
                        LoginResult.RefreshTokenExpired(credentials, getConversationHeader(response))
                    }
                    response.errorBody() != null ->
                        try {
                            // The error body is parsed as the same AuthorizationResponse type used
                            // for success bodies; a non-empty challengeHtml turns the 400 into a
                            // Challenge, while a null or empty one gives InvalidCredentials.
                            val html = gson.fromJson(
                                response.errorBody()!!.charStream(),
                                AuthorizationResponse::class.java
                            ).challengeHtml

                            if (html.isNullOrEmpty()) {
                                LoginResult.InvalidCredentials(
                                    credentials,
                                    getConversationHeader(response)
                                )
                            } else {
                                LoginResult.Challenge(
                                    credentials,
                                    html,
                                    getConversationHeader(response)
                                )
                            }
                        } catch (throwable: Throwable) {
                            // Any parse failure, such as malformed JSON, is reported as invalid
                            // credentials.
                            LoginResult.InvalidCredentials(
                                credentials,
                                getConversationHeader(response)
                            )
                        }
                    else -> LoginResult.InvalidCredentials(
                        credentials,
                        getConversationHeader(response)
                    )
                }
            }
            response.code() == HTTP_UNAUTHORIZED -> {
                // A 401 without a WWW-Authenticate header is never treated as a challenge,
                // whatever its body holds.
                if (authenticateChallenge == null) {
                    LoginResult.UnknownError(credentials, getConversationHeader(response))
                } else {
                    val html = try {
                        // The null-safe call covers Gson returning null for an empty body, and the
                        // catch turns parse errors into null as well.
                        gson.fromJson(
                            response.errorBody()!!.charStream(),
                            AuthorizationResponse::class.java
                        )?.challengeHtml
                    } catch (throwable: Throwable) {
                        null
                    }

                    // Unlike the 400 branch, only null is rejected here, so an empty html still
                    // yields a Challenge.
                    if (html == null) {
                        LoginResult.UnknownError(credentials, getConversationHeader(response))
                    } else {
                        LoginResult.Challenge(credentials, html, getConversationHeader(response))
                    }
                }
            }
            else -> LoginResult.UnknownError(credentials, getConversationHeader(response))
        }
    }

    /**
     * Receives exceptions thrown by the service call itself, so no status code or headers are
     * available.
     */
    fun fromException(
        credentials: Credentials,
        throwable: Throwable
    ): LoginResult = LoginResult.Error(credentials, throwable)
}
