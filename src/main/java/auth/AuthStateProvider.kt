/*
 * Gives app code the current session token, refreshing it with the authorization service when it
 * is near expiry. Both getUserId and refresh go through blockingGetJwt, which blocks the caller,
 * moves to one shared thread and holds a shared mutex, so token reads and refreshes run one at a
 * time across all instances. A refresh result either updates the stored account, logs the user out
 * when the refresh token is rejected, or falls back to the stored token. The injected AuthStatus
 * can force a refresh on every read, or force the rejection path.
 */
package auth

import app.account.AccountStore
import app.account.AccountStore.AccountInfo
import app.account.AccountStore.LoginType
import app.account.feature.PreemptiveRefreshFeature
import app.accessibility.ConnectivityChecker
import app.auth.SessionProvider
import app.authorization.client.AuthorizationServiceClient
import app.coroutines.DispatcherProvider
import app.crashlog.CrashReporter
import app.prefs.AppPreferences
import app.tracking2.AuthApiTracker
import app.tracking2.AuthApiTrackingAction
import auth.Credentials.RefreshCredentials
import auth.account.AccountRepository
import auth.account.LogoutReason
import com.renvalio.authstateprovider.AuthState
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import app.time.TimeProvider
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class AuthStateProvider constructor(
    private val accountStore: AccountStore,
    private val accountRepository: AccountRepository,
    private val connectivityChecker: ConnectivityChecker,
    private val authorizationServiceClient: AuthorizationServiceClient,
    private val timeProvider: TimeProvider,
    private val crashLogger: CrashReporter,
    private val preferences: AppPreferences,
    private val authApiTracker: AuthApiTracker,
    private val coroutineContexts: DispatcherProvider,
    private val preemptiveRefreshTokenFeature: PreemptiveRefreshFeature,
    private val authOverrides: AuthStatus
) : SessionProvider {

    /**
     * Returns whatever blockingGetJwt yields, so this call may block on a network refresh.
     */
    override fun getUserId(): String? = blockingGetJwt()

    /**
     * Runs on the io dispatcher because blockingGetJwt blocks its thread with runBlocking. The
     * stored refresh time is cleared first, so the near-expiry check reads the cleared value
     * rather than the old one.
     */
    override suspend fun refresh(): Unit = withContext(coroutineContexts.io) {
        accountStore.clearRefreshTime()
        blockingGetJwt()
    }

    override fun getSessionToken() = accountStore.getAuthToken()

    override fun isAuthenticated() = accountStore.getAccount() != null

    override fun getAuthState(): AuthState {

        // With no stored account the user is logged out. Every other branch reads the user and
        // consumer status the same way and differs only in the login method.
        val accountInfo = accountStore.getAccount() ?: return AuthState.LoggedOut
        val users = accountStore.getUser()

        return when (accountStore.getLoginType(accountInfo)) {
            LoginType.NATIVE -> AuthState.LoggedIn(
                loginMethod = AuthState.LoginMethod.Native,
                user = users,
                consumerStatus = preferences.consumerStatus
            )
            LoginType.SOCIAL -> {
                // Only an account name of exactly "Google" maps to GOOGLE. Any other social
                // account name, including an empty one, maps to FACEBOOK.
                when (accountInfo.accountName) {
                    "Google" -> AuthState.LoggedIn(
                        loginMethod = AuthState.LoginMethod.Social(AuthState.LoginMethod.SocialProvider.GOOGLE),
                        user = users,
                        consumerStatus = preferences.consumerStatus
                    )

                    else -> AuthState.LoggedIn(
                        loginMethod = AuthState.LoginMethod.Social(AuthState.LoginMethod.SocialProvider.FACEBOOK),
                        user = users,
                        consumerStatus = preferences.consumerStatus
                    )
                }
            }
            LoginType.GUEST -> AuthState.LoggedIn(
                loginMethod = AuthState.LoginMethod.Guest,
                user = users,
                consumerStatus = preferences.consumerStatus
            )
        }
    }

    /**
     * 1. Retrieve the account info from accountStore
     * 2. Check refresh time to get a new token
     * 3. Convert what refresh credentials to use based on login type
     * 4. If the refresh token is rejected this is a session expiry
     *    The user needs to be logged out
     *
     */
    private fun blockingGetJwt(): String? = runBlocking {
        // refreshDispatcher and refreshMutex live in the companion, so every instance shares one
        // thread and one lock. A second caller waits here until the first has stored its refreshed
        // token.
        withContext(refreshDispatcher) {
            refreshMutex.withLock {
                val account = accountStore.getAccount()

                if (account == null) {
                    return@withLock null
                }
                // When offline, or when no refresh is due, the stored token is returned unchanged
                // and no network call is made.
                if (connectivityChecker.isConnected() && shouldRefresh(account)) {
                    when (val loginResult = refresh(account)) {
                        is LoginResult.Success -> {
                            // The new token is saved before it is returned, so the next caller
                            // inside the mutex sees the fresh refresh time.
                            accountStore.updateAccount(loginResult)
                            crashLogger.log("Auth token successfully refreshed")
                            return@withLock loginResult.token
                        }
                        is LoginResult.RefreshTokenExpired -> {
                            // A rejected refresh token ends the session. The caller gets null and
                            // the account is cleared through the repository.
                            accountRepository.logout(LogoutReason.SessionExpired)
                            authApiTracker.track(AuthApiTrackingAction.LogoutExpired(loginResult.conversationId))
                            crashLogger.recordException(Exception("${getTag()}: Refresh token rejected - user forcefully logged out"))
                            return@withLock null
                        }
                        is LoginResult.IncapsulaBlockError -> {
                            crashLogger.recordException(Exception("${getTag()}: Refresh token request blocked by Incapsula"))
                            // The stored token is kept only while now is before refreshTime. For
                            // example, with refreshTime at 10:05, a failure at 10:02 returns the
                            // old token, but a failure at 10:06 returns null.
                            return@withLock if (isExpired(account)) {
                                account.authToken
                            } else {
                                null
                            }
                        }
                        is LoginResult.TooManyConnections -> {
                            crashLogger.recordException(Exception("${getTag()}: Refresh token request failed: too many connections"))
                            return@withLock if (isExpired(account)) {
                                account.authToken
                            } else {
                                null
                            }
                        }
                        else -> {
                            crashLogger.log("Refresh token request failed")
                            return@withLock if (isExpired(account)) {
                                account.authToken
                            } else {
                                null
                            }
                        }
                    }
                }
                return@withLock account.authToken
            }
        }
    }

    /**
     * Picks the credential type from the login type. Each type carries the same stored refresh
     * token.
     */
    private fun toCredentials(accountInfo: AccountInfo) =
        when (accountStore.getLoginType(accountInfo)) {
            LoginType.NATIVE -> RefreshCredentials.RenvaLioRefreshToken(accountInfo.refreshToken)
            LoginType.SOCIAL -> RefreshCredentials.SocialRefreshToken(accountInfo.refreshToken)
            LoginType.GUEST -> RefreshCredentials.OtacRefreshToken(accountInfo.refreshToken)
        }


    private fun isNearExpiry(accountInfo: AccountInfo): Boolean {

        // A negative configured period counts as unset, so the 5 minute default is used even when
        // the feature is enabled.
        val preemptivePeriodMinutesSet = preemptiveRefreshTokenFeature.refreshPeriodMinutes.toLong() >= 0

        val refreshPeriodMinutes =
            if (preemptiveRefreshTokenFeature.isEnabled && preemptivePeriodMinutesSet) {
                preemptiveRefreshTokenFeature.refreshPeriodMinutes.toLong()
            } else {
                5L // default refresh window in minutes
            }

        // Becomes true once now passes refreshTime minus the window. With the 5 minute default and
        // refreshTime T, a refresh starts after T − 300000 ms. A configured period of 0 waits
        // until T itself.
        return timeProvider.now > (accountInfo.refreshTime - TimeUnit.MINUTES.toMillis(
            refreshPeriodMinutes
        ))
    }

    /**
     * True while now is still before refreshTime. blockingGetJwt uses it to decide whether a
     * failed refresh may fall back to the old token.
     */
    private fun isExpired(accountInfo: AccountInfo) = timeProvider.now < accountInfo.refreshTime

    /**
     * 1. Convert account info to different implementation of oauth credentials
     * 2. Call the auth client to refresh, if there's no refresh token just return RefreshTokenExpired
     */
    private suspend fun refresh(accountInfo: AccountInfo): LoginResult {

        // Credentials are built first so that the early returns can carry them in
        // RefreshTokenExpired.
        val credentials = toCredentials(accountInfo)

        // An empty refresh token cannot be exchanged, so it is reported as expired. This leads
        // blockingGetJwt to log the user out.
        if (accountInfo.refreshToken.isEmpty()) {
            crashLogger.recordException(Exception("Trying to refresh the token with a empty token for account=[${redactAccount(accountInfo)}] which should result in session expiry / user logout"))
            return LoginResult.RefreshTokenExpired(credentials)
        }

        // A challenge override forces the same expired result, and therefore the same logout,
        // without contacting the service.
        if(authOverrides.requiresChallenge) {
            return LoginResult.RefreshTokenExpired(credentials, null)
        }

        // The flag is only reported; it does not stop this call. Serialization comes from
        // refreshMutex in blockingGetJwt.
        if (refreshInProgress.get()) {
            crashLogger.recordException(Exception("${getTag()}: We are trying multiple refreshes at the same time"))
        }
        refreshInProgress.set(true)
        val refreshResult = authorizationServiceClient.connect(credentials)

        refreshInProgress.set(false)
        return refreshResult
    }

    private fun shouldRefresh(accountInfo: AccountInfo): Boolean {
        // A true isAuthenticated override makes every online token read trigger a refresh,
        // whatever the refresh time.
        return if(authOverrides.isAuthenticated) {
            true
        } else {
            isNearExpiry(accountInfo)
        }
    }

    /**
     * Shared by all AuthStateProvider instances, so the locking and the in-progress flag hold
     * across the whole process.
     */
    companion object {
        /**
         * A single thread, so the blocking refresh work never runs in parallel.
         */
        private val refreshDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        private val refreshInProgress = AtomicBoolean(false)
        private val refreshMutex = Mutex()
    }
}
