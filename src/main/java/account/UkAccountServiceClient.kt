/*
 * Implements the account API against UK backends. Registration uses the public service, while the
 * email check and password reset use the Kong service with a lowercased market code. Each public
 * call runs on the IO dispatcher, turns any exception into an Error result, and maps HTTP status
 * codes to sealed results that carry the response's conversation header. Registration must fetch
 * the terms first, because their id is part of the account creation request. The create-account
 * handler then decides the final LoginResult.
 */
package account

import account.model.ChangePasswordBody
import account.model.CreateAccountRequest
import account.model.ForgotPasswordBody
import app.config.AppConfiguration
import app.config2.NetworkConfig
import app.coroutines.DispatcherProvider
import app.experiment2.getConversationHeader
import app.prefs.AppPreferences
import auth.Credentials
import auth.LoginResult
import com.renvalio.authorization.api.accounts.service.uk.UkAccountKongService
import com.renvalio.authorization.api.accounts.service.uk.UkAccountService
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.util.Locale

class UkAccountServiceClient(
    private val publicApiService: UkAccountService,
    private val kongService: UkAccountKongService,
    private val preferences: AppPreferences,
    private val dynamicConfig: AppConfiguration,
    private val onCreateAccountHandler: CreateAccountResponseHandler,
    private val coroutineContexts: DispatcherProvider,
    private val networkConfiguration: NetworkConfig,
    private val hasBreachedCredentialErrorUseCase: PasswordBreachChecker
) : AccountApi {

    /**
     * This throws with no try/catch, so callers get the UnsupportedOperationException instead of
     * SocialProvidersFailure.
     */
    override suspend fun fetchAccountStatus(): SocialProvidersResult {
        throw UnsupportedOperationException("Social Providers endpoint not supported in UK")
    }

    override suspend fun submitRegistration(registration: Credentials.RegistrationCredentials.LegacyRegistration): LoginResult =
        withContext(coroutineContexts.io) {
            try {
                // A non-2xx terms response yields FailedToRetrieveTerms, and no account creation
                // is attempted.
                val terms = publicApiService.getTerms().await()
                when (terms.isSuccessful) {
                    // body() is asserted non-null, so a successful terms response without a body
                    // throws and is caught below as LoginResult.Error.
                    true -> createAccountAndLogin(registration, terms.body()!!.id)
                    else -> LoginResult.FailedToRetrieveTerms(registration, terms.getConversationHeader())

                }
            } catch (error: Exception) {
                LoginResult.Error(registration, error)
            }
        }

    override suspend fun checkEmailRegistered(email: String): EmailCheckResult =
        withContext(coroutineContexts.io) {
            try {
                // The forgot-password request works as an existence probe: 201 maps to Success and
                // 400 maps to EmailNotFound.
                val forgotPassword = kongService.resetPassword(ForgotPasswordBody(email), getMarketCode())

                forgotPassword.toForgotPasswordResultFromResponse(email)
            } catch (ex: Exception) {
                EmailCheckResult.Error(email, ex)
            }
        }

    override suspend fun loginWithEmail(resetToken: String, password: String): ResetPasswordResult =
        withContext(coroutineContexts.io) {
            try {
                // The reset token and new password go to the change-password endpoint. A 204
                // status means success, and a 400 is split into a breached or invalid outcome.
                val postResetPassword = kongService.changePassword(resetToken, ChangePasswordBody(password), getMarketCode())

                postResetPassword.mapResetPasswordResponse(resetToken)
            } catch (ex: Exception) {
                ResetPasswordResult.Error(resetToken, ex)
            }
        }

    /**
     * This has no try/catch of its own, so exceptions from the create request reach
     * submitRegistration's catch.
     */
    private suspend fun createAccountAndLogin(credentials: Credentials.RegistrationCredentials, termsId: Int): LoginResult =
        withContext(coroutineContexts.io) {
            val response = createAccountRequest(credentials, termsId)
            // Only the success flag, status code and credentials are passed on, so the response
            // body plays no part in the LoginResult.
            onCreateAccountHandler.handleResponse(response.isSuccessful, response.code(), credentials)
        }

    /**
     * Any other status, including another 2xx such as 200, becomes UnknownError.
     */
    private fun Response<Void>.toForgotPasswordResultFromResponse(email: String): EmailCheckResult =
        when (this.code()) {
            201 -> toForgotPasswordSuccess(email)
            400 -> toForgotPasswordBadRequest(email)
            else -> toForgotPasswordError(email)
        }

    private fun Response<Void>.toForgotPasswordBadRequest(email: String) =
        EmailCheckResult.EmailNotFound(email, getConversationHeader())

    private fun Response<Void>.toForgotPasswordSuccess(email: String) =
        EmailCheckResult.Success(email, getConversationHeader())

    private fun Response<Void>.toForgotPasswordError(email: String) =
        EmailCheckResult.UnknownError(email, getConversationHeader())

    /**
     * Combines the entered credentials with the stored installation id and the configured device
     * model and type. The arguments are positional, so their order must match
     * CreateAccountRequest's constructor.
     */
    private suspend fun createAccountRequest(credentials: Credentials.RegistrationCredentials, termsId: Int): Response<Any> {
        val request = CreateAccountRequest(
            credentials.password,
            credentials.firstName,
            credentials.lastName,
            credentials.emailAddress,
            preferences.getInstallationId(),
            dynamicConfig.deviceModel,
            dynamicConfig.deviceType,
            termsId,
            credentials.wantsNewsletter
        )

        return publicApiService.createAccount(request).await()
    }

    /**
     * For example, 204 gives Success, 400 with a detected breach gives BreachedCredentials, and
     * 200 or 500 gives UnknownError.
     */
    private fun Response<Void>.mapResetPasswordResponse(resetToken: String): ResetPasswordResult =
        when (code()) {
            204 -> toResetPasswordSuccess(resetToken)
            400 -> toResetPasswordBadRequest(resetToken)
            else -> toResetPasswordError(resetToken)
        }

    /**
     * The checker inspects this 400 response. If it reports no breach, the 400 is treated as a
     * rejected reset token.
     */
    private fun Response<Void>.toResetPasswordBadRequest(resetToken: String) =
        if (hasBreachedCredentialErrorUseCase.isCredentialsBreached(this)) {
            ResetPasswordResult.BreachedCredentials(resetToken, getConversationHeader())
        } else {
            ResetPasswordResult.InvalidToken(resetToken, getConversationHeader())
        }

    private fun Response<Void>.toResetPasswordSuccess(resetToken: String) =
        ResetPasswordResult.Success(resetToken, getConversationHeader())

    private fun Response<Void>.toResetPasswordError(resetToken: String) =
        ResetPasswordResult.UnknownError(resetToken, getConversationHeader())

    /**
     * The English locale keeps the lowercasing stable whatever the device locale is, so an "I"
     * always becomes "i", even under a Turkish locale.
     */
    private fun getMarketCode() = networkConfiguration.countryName.lowercase(Locale.ENGLISH)
}
