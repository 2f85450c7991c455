/*
 * Coordinates account operations across several service clients and runs most calls on the
 * injected IO dispatcher. Sign-in and registration share one pattern: a success is stored in
 * AccountStore and followed by authEventDispatcher.retry(), and any other result triggers
 * dismiss(). Password reset and password change pick the global or legacy client by the same
 * feature flag. Logout clears the session only when the store logout succeeds.
 */
package auth.account

import account.AccountApi
import account.AccountStatus
import account.ApiError
import account.EmailCheckResult
import account.ResetPasswordResult
import account.ResetTokenResult
import account.SocialProvidersResult
import account.api.CreateGuestAccountRequest
import account.api.GuestAccount
import app.account.AccountStore
import app.auth.client.AuthenticationServiceClient
import app.authorization.client.AuthorizationServiceClient
import app.config.Country
import app.coroutines.DispatcherProvider
import app.dagger.order.FeatureFlagChecker
import app.flags.FeatureFlag2 as FeatureFlag
import app.logout.SessionCleaner
import auth.Credentials
import auth.Credentials.RegistrationCredentials
import auth.LoginResult
import globalaccount.GlobalAccountClient
import app.result.Result2
import kotlinx.coroutines.withContext
import session.ActionSource

class AccountRepository(
    private val authorizationServiceClient: AuthorizationServiceClient,
    private val authenticationServiceClient: AuthenticationServiceClient,
    private val globalAccountClient: GlobalAccountClient,
    private val accountServiceClient: AccountApi,
    private val accountStore: AccountStore,
    private val authEventDispatcher: ActionSource,
    private val logoutCleaner: SessionCleaner,
    private val coroutineContexts: DispatcherProvider,
    private val countryCode: Country,
    private val featureFlagManager: FeatureFlagChecker,
) {

    /**
     * Chooses the client by credential type and country, records the outcome, then returns the
     * result unchanged.
     */
    suspend fun authenticate(credentials: Credentials): LoginResult =
        withContext(coroutineContexts.io) {
            // Only OTAC credentials in a country where countryCode.isMenulog() returns true use
            // the authentication service; every other case, including OTAC elsewhere, goes through
            // the authorization service.
            val loginResult = if (credentials is Credentials.OtacLogin && countryCode.isMenulog()) {
                authenticationServiceClient.createAccessToken(credentials)
            } else {
                authorizationServiceClient.connect(credentials)
            }
            // The account is stored before retry() is dispatched; for any non-success result
            // nothing is stored and dismiss() is sent instead.
            if (loginResult is LoginResult.Success) {
                accountStore.addAccount(loginResult)
                authEventDispatcher.retry()
            } else {
                authEventDispatcher.dismiss()
            }
            loginResult
        }

    /**
     * Registers a new account unless a promotion token is present, in which case the credentials
     * go through authenticate() as a login.
     */
    suspend fun createAccount(
        credentials: RegistrationCredentials,
    ): LoginResult = withContext(coroutineContexts.io) {
        when {
            // Null and empty tokens both count as absent. The registration subtype then picks the
            // global or legacy client, and the when covers both subtypes.
            credentials.promotionToken.isNullOrEmpty() -> {
                val registerResult = when (credentials) {
                    is RegistrationCredentials.GlobalRegistration ->
                        globalAccountClient.createAccount(credentials)
                    is RegistrationCredentials.LegacyRegistration ->
                        accountServiceClient.submitRegistration(credentials)
                }
                // Repeats authenticate()'s store-then-retry or dismiss handling, since this branch
                // does not pass through it.
                if (registerResult is LoginResult.Success) {
                    accountStore.addAccount(registerResult)
                    authEventDispatcher.retry()
                } else {
                    authEventDispatcher.dismiss()
                }
                registerResult
            }
            else -> authenticate(credentials)
        }
    }

    /**
     * Creates a guest account through the global client on the IO dispatcher and returns the
     * result as is, with nothing stored or dispatched.
     */
    suspend fun createGuestAccount(
        email: String,
        firstName: String,
        lastName: String,
    ): Result2<Throwable, GuestAccount> = withContext(coroutineContexts.io) {
        globalAccountClient.createGuestAccount(
            CreateGuestAccountRequest(
                email,
                firstName,
                lastName
            )
        )
    }

    /**
     * Runs on the caller's dispatcher, not the IO one. GLOBAL_RESET_PASSWORD selects the global
     * forgot-password call; otherwise the legacy email-registration check is used.
     */
    suspend fun resetPassword(email: String): EmailCheckResult =
        when (featureFlagManager.isEnabled(FeatureFlag.GLOBAL_RESET_PASSWORD)) {
            true -> globalAccountClient.forgotPassword(email)
            false -> accountServiceClient.checkEmailRegistered(email)
        }

    /**
     * Like the next two methods, a direct delegation with no store update or event dispatch.
     */
    suspend fun validateEmail(email: String): Result2<ApiError, AccountStatus> =
        globalAccountClient.getRegisteredAccountStatus(email)

    suspend fun fetchAccountInfo(
        email: String,
    ): ResetTokenResult = globalAccountClient.getResetPasswordFlowOwner(email)

    suspend fun getAccountStatus(): SocialProvidersResult =
        accountServiceClient.fetchAccountStatus()

    /**
     * These three wrappers only narrow the accepted credential type; all share authenticate()'s
     * client choice and side effects.
     */
    suspend fun loginWithOAuth(
        credentials: Credentials.PasswordLogin,
    ): LoginResult = authenticate(credentials)

    suspend fun loginWithPassword(
        credentials: Credentials.OtacLogin,
    ): LoginResult = authenticate(credentials)

    suspend fun loginWithGuest(
        credentials: Credentials.SocialLogin,
    ): LoginResult = authenticate(credentials)

    /**
     * Logs out of the store first. Session cleanup and the sign-up event follow only on success; a
     * failure sends the login event, drops the error detail and returns Failure(Unit).
     */
    suspend fun logout(authState: AuthState): Result2<Unit, Unit> =
        withContext(coroutineContexts.io) {
            when (val accountResult = accountStore.logout()) {
                is Result2.Success -> {
                    logoutCleaner.clear()
                    authEventDispatcher.startSignUp(authState)
                    Result2.Success(Unit)
                }
                is Result2.Failure -> {
                    authEventDispatcher.startLogin(authState)
                    Result2.Failure(Unit)
                }
            }
        }

    /**
     * Uses the same flag as resetPassword(), so both steps of a reset go through the same client
     * family; it also runs on the caller's dispatcher.
     */
    suspend fun changePassword(
        password: String,
        email: String,
    ): ResetPasswordResult =
        when (featureFlagManager.isEnabled(FeatureFlag.GLOBAL_RESET_PASSWORD)) {
            true -> globalAccountClient.resetPassword(email, password)
            false -> accountServiceClient.loginWithEmail(email, password)
        }
}
