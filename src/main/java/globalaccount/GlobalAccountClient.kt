/*
 * Wraps the global account service so that each call sends the configured country as a lowercase
 * code and returns a domain result instead of throwing. Every method formats the country, calls
 * the service inside a try, and catches the error that may come out. Successful responses go to an
 * injected mapper or handler. Errors become that method's error result, carrying the caller's
 * input. Every method except createGuestAccount first switches to the io dispatcher, and the class
 * keeps no mutable state, so calls need no particular order.
 */
package globalaccount

import account.AccountStatus
import account.ApiError
import account.CreateAccountResponseHandler
import account.EmailCheckResult
import account.ResetPasswordResult
import account.ResetTokenResult
import account.api.ChangePasswordRequest
import account.api.CreateAccountRequestMapper
import account.api.CreateGuestAccountRequest
import account.api.GuestAccount
import account.api.ForgotPasswordRequest
import account.filter.AccountStatusFilter
import app.config.Country
import app.coroutines.DispatcherProvider
import auth.Credentials.RegistrationCredentials.GlobalRegistration
import auth.LoginResult
import auth.response.AttemptCountMapper
import auth.response.BreachCheckMapper
import auth.response.EmailCheckMapper
import auth.response.ResetFlowMapper
import com.renvalio.authorization.api.accounts.service.global.GlobalAccountService
import app.result.Result2 as Either
import app.result.Result2.Failure
import app.result.Result2.Success
import functional.asFailure
import functional.asSuccess
import kotlinx.coroutines.withContext

class GlobalAccountClient(
    private val service: GlobalAccountService,
    private val countryCode: Country,
    private val onCreateAccountHandler: CreateAccountResponseHandler,
    private val createAccountRequestMapper: CreateAccountRequestMapper,
    private val coroutineContexts: DispatcherProvider,
    private val forgotPasswordResultMapper: EmailCheckMapper,
    private val resetPasswordFlowResultMapper: ResetFlowMapper,
    private val changePasswordResultMapper: BreachCheckMapper,
    private val registeredAccountStatusResultMapper: AttemptCountMapper,
) {

    /**
     * handleResponse runs inside the try, so errors it throws are caught too. Only Exception
     * subclasses become LoginResult.Error; other Throwables propagate to the caller.
     */
    suspend fun createAccount(registration: GlobalRegistration): LoginResult {
        return withContext(coroutineContexts.io) {
            try {
                val countryStr = CountryCodeFormatter.format(countryCode)
                val createAccountRequest = createAccountRequestMapper.toCreateAccountRequest(registration)
                val response = service.createAccount(
                    countryStr,
                    createAccountRequest
                )
                // Only the success flag and the status code reach the handler, along with the
                // original registration. The response body is not read here.
                onCreateAccountHandler.handleResponse(response.isSuccessful, response.code(), registration)
            } catch (e: Exception) {
                LoginResult.Error(registration, e)
            }
        }
    }

    /**
     * Unlike the other methods, this one does not switch to coroutineContexts.io, so it runs in
     * the caller's context. Any Throwable from formatting or from the service becomes a Failure;
     * otherwise the returned GuestAccount is wrapped as a Success.
     */
    suspend fun createGuestAccount(request: CreateGuestAccountRequest): Either<Throwable, GuestAccount> {
        return try {
            val countryCodeFormat = CountryCodeFormatter.format(countryCode)
            service
                .createGuestAccount(countryCodeFormat, request)
                .asSuccess()
        } catch (error: Throwable) {
            error.asFailure()
        }
    }

    suspend fun forgotPassword(email: String): EmailCheckResult {
        return withContext(coroutineContexts.io) {
            val either = try {
                // From here on this local val shadows the property. Its initializer still reads
                // the property, because a local is not in scope inside its own initializer.
                val countryCode = CountryCodeFormatter.format(countryCode)
                val forgotPasswordRequest = ForgotPasswordRequest(email)
                service.resetPassword(countryCode, forgotPasswordRequest).asSuccess()
            } catch (error: Throwable) {
                error.asFailure()
            }

            // The when covers both Failure and Success, so every outcome yields an
            // EmailCheckResult. The email is passed into each branch so the result names the
            // address that was checked.
            when (either) {
                is Failure -> {
                    EmailCheckResult.Error(email, either.value)
                }
                is Success -> {
                    forgotPasswordResultMapper.mapResponse(either.value, email)
                }
            }
        }
    }

    suspend fun getRegisteredAccountStatus(email: String): Either<ApiError, AccountStatus> {
        return withContext(coroutineContexts.io) {
            val either = try {
                val countryCode = CountryCodeFormatter.format(countryCode)
                // Calls getAccountsCount with the REGISTERED filter value. The mapper must return
                // Either<ApiError, AccountStatus>, because its result is this method's return
                // value.
                service.getAccountsCount(
                    countryCode,
                    email,
                    AccountStatusFilter.REGISTERED.value
                ).asSuccess()
            } catch (error: Throwable) {
                error.asFailure()
            }
            when (either) {
                is Failure -> {
                    // Any thrown error, whatever its type, becomes ApiError.UnknownError with the
                    // cause kept. Callers therefore see one error kind for every failure raised at
                    // this step.
                    Failure(ApiError.UnknownError(either.value))
                }
                is Success -> registeredAccountStatusResultMapper.mapResponse(either.value)
            }
        }
    }

    suspend fun getResetPasswordFlowOwner(email: String): ResetTokenResult {
        return withContext(coroutineContexts.io) {
            val either = try {
                service.getPasswordResetFlow(CountryCodeFormatter.format(countryCode), email).asSuccess()
            } catch (e: Throwable) {
                e.asFailure()
            }
            when (either) {
                is Failure -> {
                    // The error keeps the email along with the cause, matching the mapped success
                    // path, which also receives the email.
                    ResetTokenResult.Error(email, either.value)
                }
                is Success -> resetPasswordFlowResultMapper.mapResponse(either.value, email)
            }
        }
    }

    /**
     * Here the reset token, not an email, identifies the request. The token is echoed into both
     * the error result and the mapped result.
     */
    suspend fun resetPassword(resetToken: String, password: String): ResetPasswordResult {
        return withContext(coroutineContexts.io) {
            val either = try {
                service.changePassword(
                    CountryCodeFormatter.format(countryCode),
                    resetToken,
                    ChangePasswordRequest(password)
                ).asSuccess()
            } catch (e: Throwable) {
                e.asFailure()
            }
            when (either) {
                is Failure -> {
                    ResetPasswordResult.Error(resetToken, either.value)
                }
                is Success -> changePasswordResultMapper.mapResponse(either.value, resetToken)
            }
        }
    }
}
