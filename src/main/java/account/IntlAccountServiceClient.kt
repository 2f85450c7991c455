/*
 * Implements AccountApi on top of IntlAccountService, running each call on the IO dispatcher from
 * DispatcherProvider and turning HTTP status codes into sealed result types. Every method wraps
 * its request in try/catch, so exceptions come back as a failure or Error result instead of
 * propagating to the caller. Requests carry the country name from NetworkConfig, and most results
 * keep the conversation header read from the response. Registration replies are passed to
 * CreateAccountResponseHandler, which may go on to connect with the new credentials.
 */
package account

import app.config.AppConfiguration
import app.config.Country
import app.config2.NetworkConfig
import app.coroutines.DispatcherProvider
import app.experiment2.getConversationHeader
import auth.Credentials
import auth.LoginResult
import auth.request.EmailDeviceRequest
import auth.request.LoginParams
import auth.request.ResetPasswordRequest
import com.renvalio.authorization.api.accounts.service.intl.IntlAccountService
import java.net.HttpURLConnection
import kotlinx.coroutines.withContext

class IntlAccountServiceClient(
  private val service: IntlAccountService,
  private val countryCode: Country,
  private val networkConfiguration: NetworkConfig,
  private val dynamicConfig: AppConfiguration,
  private val onCreateAccountHandler: CreateAccountResponseHandler,
  private val coroutineContexts: DispatcherProvider
) : AccountApi {

  override suspend fun fetchAccountStatus(): SocialProvidersResult =
    withContext(coroutineContexts.io) {
      try {
        val response = service.getSocialProviders(networkConfiguration.countryName)
        if (response.code() == HttpURLConnection.HTTP_OK) {
          // The body is force-unwrapped, so an OK response with a null body throws and ends up as
          // SocialProvidersFailure in the catch below.
          val logins = mapSocialProviders(response.body()!!, countryCode)
          // An OK response whose providers map to nothing, or that includes an unsupported
          // provider, gives SocialProvidersEmpty rather than a failure.
          if (logins.isEmpty()) {
            SocialProvidersResult.SocialProvidersEmpty
          } else {
            SocialProvidersResult.SocialProvidersSuccess(logins)
          }
        } else {
          SocialProvidersResult.SocialProvidersFailure
        }
      } catch (e: Exception) {
        SocialProvidersResult.SocialProvidersFailure
      }
    }

  /**
   * Posts the new password against the reset token; responses 400, 404 and 500 are all treated as
   * an invalid token.
   */
  override suspend fun loginWithEmail(resetToken: String, password: String): ResetPasswordResult =
    withContext(coroutineContexts.io) {
      try {
        val response =
          service.postResetPasswordRequest(
              resetToken,
              ResetPasswordRequest(password, networkConfiguration.countryName)
            )
            .await()
        when (response.code()) {
          HttpURLConnection.HTTP_OK -> {
            ResetPasswordResult.Success(resetToken, response.getConversationHeader())
          }
          HttpURLConnection.HTTP_BAD_REQUEST,
          HttpURLConnection.HTTP_NOT_FOUND,
          HttpURLConnection.HTTP_INTERNAL_ERROR -> {
            ResetPasswordResult.InvalidToken(resetToken, response.getConversationHeader())
          }
          else -> {
            ResetPasswordResult.UnknownError(resetToken, response.getConversationHeader())
          }
        }
      } catch (e: Exception) {
        ResetPasswordResult.Error(resetToken, e)
      }
    }

  /**
   * Checks the email by posting a forgot-password request: 200 means the email is known and 404
   * means it is not registered.
   */
  override suspend fun checkEmailRegistered(email: String): EmailCheckResult =
    withContext(coroutineContexts.io) {
      try {
        // A null deviceType falls back to the literal "Unknown".
        val request =
          EmailDeviceRequest(
            email,
            networkConfiguration.countryName,
            dynamicConfig.deviceType ?: "Unknown"
          )
        val response = service.postForgotPasswordRequest(request).await()
        when {
          response.code() == HttpURLConnection.HTTP_OK -> {
            EmailCheckResult.Success(email, response.getConversationHeader())
          }
          response.code() == HttpURLConnection.HTTP_NOT_FOUND -> {
            EmailCheckResult.EmailNotFound(email, response.getConversationHeader())
          }
          else -> {
            EmailCheckResult.UnknownError(email, response.getConversationHeader())
          }
        }
      } catch (e: Exception) {
        EmailCheckResult.Error(email, e)
      }
    }

  override suspend fun submitRegistration(
    registration: Credentials.RegistrationCredentials.LegacyRegistration
  ): LoginResult =
    withContext(coroutineContexts.io) {
      try {
        val createAccountRequest =
          LoginParams(accountDetails = registration, countryCode = countryCode)
        val response = service.createUser(createAccountRequest.params).await()
        // The handler runs inside the same try, so an exception while connecting after a
        // successful create is also reported as LoginResult.Error.
        onCreateAccountHandler.handleResponse(
          response.isSuccessful,
          response.code(),
          registration,
          response.getConversationHeader()
        )
      } catch (e: Exception) {
        LoginResult.Error(registration, e)
      }
    }

  companion object
}
