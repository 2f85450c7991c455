/*
 * Turns the outcome of an account-creation call into a LoginResult: a successful call goes
 * straight on to connecting with the registration credentials, while a failure is sorted by its
 * HTTP status code.
 */
package account

import app.authorization.client.AuthorizationServiceClient
import auth.Credentials
import auth.LoginResult

class CreateAccountResponseHandler(
  private val authorizationServiceClient: AuthorizationServiceClient
) {
  suspend fun handleResponse(
    success: Boolean,
    code: Int,
    credentials: Credentials.RegistrationCredentials,
    conversationId: String? = null
  ): LoginResult =
    if (success) {
      authorizationServiceClient.connect(credentials)
    } else {
      // Codes 400, 403 and 409 all give the same result; any other failure code, such as 500,
      // becomes UnknownError.
      when (code) {
        400 -> LoginResult.UserExistsOrInvalidDetails(credentials, conversationId)
        403 -> LoginResult.UserExistsOrInvalidDetails(credentials, conversationId)
        409 -> LoginResult.UserExistsOrInvalidDetails(credentials, conversationId)
        else -> LoginResult.UnknownError(credentials, conversationId)
      }
    }
}
