/*
 * Keeps the signed-in user in Android's AccountManager: a login result becomes one account holding
 * auth and refresh tokens, an absolute refresh time and user fields parsed from the JWT.
 * addAccount routes by credential type to a native, social or guest helper, each of which calls
 * saveAccount and then tags the login type and legacy auth data. Every read and update first
 * locates the account through findAccount, so it acts on whatever account of accountType that
 * lookup returns and gives null or does nothing when there is none. Failures go to the crash
 * reporter, whose logged-in key is set true on save and false on logout.
 */
package app.account

import android.accounts.Account
import android.accounts.AccountManager
import app.account.AccountStore.AccountInfo
import app.account.AccountStore.LoginType
import app.accessibility.findAccountByType
import app.auth.TokenUserDetails
import app.crashlog.CrashReporter
import app.crashlog.CrashReporter.CrashReporterKey.IS_USER_LOGGED_IN
import app.crashlog.logDebug
import app.result.EitherFactory
import app.result.Result2
import app.prefs.AppPreferences
import app.time.TimeProvider
import auth.Credentials
import auth.LoginResult
import auth.jwt.JwtParser
import com.renvalio.authorization.api.LoginProvider
import java.util.concurrent.TimeUnit

/**
 * Also implements () -> String by delegating to a lambda that always returns the fixed name
 * "AndroidAccountStore".
 */
class AndroidAccountStore(
        private val accountManager: AccountManager,
        private val accountType: String,
        private val accountKeysProvider: AccountKeysProvider,
        private val timeProvider: TimeProvider,
        private val parseTokenUseCase: JwtParser,
        private val preferences: AppPreferences,
        private val crashLogger: CrashReporter
) : AccountStore, () -> String by { "AndroidAccountStore" } {

    // Adds the account before writing tokens and user data so those writes have an account to
    // attach to; the result of addAccountExplicitly is ignored, so an account that already exists
    // just has its data overwritten.
    private fun saveAccount(account: Account, authToken: String, refreshToken: String, refreshTimeSecs: Long) {
        accountManager.addAccountExplicitly(account, null, null)
        storeTokens(accountManager, account, authToken, refreshToken, refreshTimeSecs)
        storeUserData(accountManager, account, authToken)
        crashLogger.setCustomKey(IS_USER_LOGGED_IN, true)
    }

    // Guest accounts are named after the login provider's value; the login type is tagged after
    // saveAccount so the account already exists.
    private fun addGuestAccount(loginProvider: LoginProvider, connectSuccess: LoginResult.Success) {
        val account = Account(loginProvider.value, accountType)
        saveAccount(account, connectSuccess.token, connectSuccess.refreshToken, connectSuccess.expiresIn)
        accountManager.setLoginType(account, LoginType.GUEST)
        LegacyAuthTypeSetter.setLegacyGrantType(loginProvider, account, accountManager)
    }

    // Native accounts are named by email address, so a login with another email creates a
    // differently named account.
    private fun addNativeAccount(email: String, connectSuccess: LoginResult.Success) {
        val account = Account(email, accountType)
        saveAccount(account, connectSuccess.token, connectSuccess.refreshToken, connectSuccess.expiresIn)
        accountManager.setLoginType(account, LoginType.NATIVE)
        LegacyAuthTypeSetter.setLegacyNativeCredentials(account, accountManager)
    }

    private fun addSocialAccount(loginProvider: LoginProvider, connectSuccess: LoginResult.Success) {
        // The two fixed names here are the ones resolveLoginType treats as SOCIAL when no stored
        // login type exists, so they must stay in step.
        val name = when (loginProvider) {
            LoginProvider.Google -> "Google"
            LoginProvider.Facebook -> "Facebook"
            LoginProvider.Guest -> loginProvider.value
        }
        val account = Account(name, accountType)
        saveAccount(account, connectSuccess.token, connectSuccess.refreshToken, connectSuccess.expiresIn)
        accountManager.setLoginType(account, LoginType.SOCIAL)
        LegacyAuthTypeSetter.setLegacyGrantType(loginProvider, account, accountManager)
    }

    // Returns null when the lookup by accountType fails for any reason, so callers cannot tell "no
    // account" from a lookup error.
    private fun findAccount(): Account? {
        return when (val result = accountManager.findAccountByType(accountType)) {
            is Result2.Failure -> null
            is Result2.Success -> result.value
        }
    }

    private fun logError(e: Throwable, errorMessage: String) {
        crashLogger.log(errorMessage)
        crashLogger.recordException(e)
    }

    private fun removeAccount(account: Account): Boolean {
        return accountManager.removeAccountExplicitly(account)
    }

    // Fallback for accounts without a recognised loginType entry: the fixed social account names
    // win, then the stored auth type preference is compared with the same credential class names
    // LegacyAuthTypeSetter writes; anything else, including null, counts as NATIVE.
    private fun resolveLoginType(accountInfo: AccountInfo): LoginType {
        return when (accountInfo.accountName) {
            "Google", "Facebook" -> LoginType.SOCIAL
            else -> when (preferences.getAuthType()) {
                "com.renvalio.app.authentication.credentials.FBCredentials" -> LoginType.SOCIAL
                "com.renvalio.app.authentication.credentials.JECredentials" -> LoginType.NATIVE
                else -> LoginType.NATIVE
            }
        }
    }

    private fun storeTokens(accountManager: AccountManager, account: Account, authToken: String,
                            refreshToken: String, refreshTimeSecs: Long) {
        accountManager.setAuthToken(account, accountKeysProvider.authTokenKey, authToken)
        accountManager.setAuthToken(account, accountKeysProvider.refreshTokenKey, refreshToken)
        // Stores an absolute expiry rather than a duration: at currentTimeMillis 1,000,000 with
        // refreshTimeSecs 3600 it saves "4600000".
        accountManager.setUserData(account, AccountStore.AUTH_REFRESH_TIME_PROPERTY_KEY,
                (timeProvider.currentTimeMillis() + TimeUnit.SECONDS.toMillis(refreshTimeSecs)).toString())
    }

    private fun storeUserData(accountManager: AccountManager, account: Account, authToken: String) {
        // Runs after storeTokens, so on a parse failure the tokens are kept while the user fields
        // stay unset or, on update, keep their previous values.
        when (val result = parseTokenUseCase.parseJwt(authToken)) {
            is Result2.Failure -> {
                logDebug { "Failed to parse the token and landed in an inappropriate state. Errors have been logged by parser." }
            }
            is Result2.Success -> {
                result.value.run {
                    accountManager.setUserData(account, AccountStore.GIVEN_NAME_PROPERTY_KEY, userGivenName)
                    accountManager.setUserData(account, AccountStore.FIRST_NAME_PROPERTY_KEY, userFirstName)
                    accountManager.setUserData(account, AccountStore.SURNAME_PROPERTY_KEY, userSurname)
                    accountManager.setUserData(account, AccountStore.PHONE_NUMBER_PROPERTY_KEY, userPhoneNumber)
                    accountManager.setUserData(account, AccountStore.DATE_OF_BIRTH_PROPERTY_KEY, userDateOfBirth)
                    accountManager.setUserData(account, AccountStore.EMAIL_PROPERTY_KEY, userEmail)
                    accountManager.setUserData(account, AccountStore.USER_ID_PROPERTY_KEY, renvaLioUserId)
                    accountManager.setUserData(account, AccountStore.GLOBAL_ID_PROPERTY_KEY, renvaLioUserIdGlobal)
                    // Booleans are stored as "true"/"false" strings; getUser reads them back with
                    // toBoolean, defaulting to false when missing.
                    accountManager.setUserData(account, AccountStore.TEMPORARY_USER_PROPERTY_KEY, isTemporaryUser.toString())
                    accountManager.setUserData(account, AccountStore.NEW_REGISTRATION_PROPERTY_KEY, isNewRegistration.toString())
                }
            }
        }
    }

    override fun getAuthToken(): String? {
        return try {
            // AccountManager.peekAuthToken throws IllegalArgumentException for a null account, so
            // when no account is found this returns null.
            accountManager.peekAuthToken(findAccount(), accountKeysProvider.authTokenKey)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    override fun getUser(): TokenUserDetails? {
        val account = findAccount() ?: return null
        // Any exception while reading user data is caught, recorded with the crash reporter and
        // turned into a null user, the same result as having no account.
        val result: Result2<Throwable, TokenUserDetails> = try {
            EitherFactory.success(
                    TokenUserDetails(
                            accountManager.getUserData(account, AccountStore.USER_ID_PROPERTY_KEY),
                            accountManager.getUserData(account, AccountStore.GLOBAL_ID_PROPERTY_KEY),
                            accountManager.getUserData(account, AccountStore.EMAIL_PROPERTY_KEY),
                            accountManager.getUserData(account, AccountStore.GIVEN_NAME_PROPERTY_KEY),
                            accountManager.getUserData(account, AccountStore.FIRST_NAME_PROPERTY_KEY),
                            accountManager.getUserData(account, AccountStore.SURNAME_PROPERTY_KEY),
                            accountManager.getUserData(account, AccountStore.PHONE_NUMBER_PROPERTY_KEY),
                            accountManager.getUserData(account, AccountStore.DATE_OF_BIRTH_PROPERTY_KEY),
                            accountManager.getUserData(account, AccountStore.TEMPORARY_USER_PROPERTY_KEY)?.toBoolean() ?: false,
                            accountManager.getUserData(account, AccountStore.NEW_REGISTRATION_PROPERTY_KEY)?.toBoolean() ?: false
                    )
            )
        } catch (e: Throwable) {
            EitherFactory.failure(e)
        }
        return when (result) {
            is Result2.Failure -> {
                crashLogger.recordException(result.error); null
            }
            is Result2.Success -> result.value
        }
    }

    // Refreshes tokens and parsed user fields on the existing account; the login type and legacy
    // auth data written by addAccount are left untouched.
    override fun updateAccount(response: LoginResult.Success) {
        val account = findAccount()
        if (account == null) {
            crashLogger.recordException(IllegalStateException("Tried to update an account that wasn't there"))
        } else {
            storeTokens(accountManager, account, response.token, response.refreshToken, response.expiresIn)
            storeUserData(accountManager, account, response.token)
        }
    }

    override fun clearRefreshTime() {
        findAccount()?.let {
            // Removing the value makes getAccount report refreshTime 0.
            accountManager.setUserData(it, AccountStore.AUTH_REFRESH_TIME_PROPERTY_KEY, null)
        }
    }

    override suspend fun logout(): Result2<Throwable, Unit> {
        // Two layers: the outer result fails only when something throws, while the inner one fails
        // for a missing account or a removal that returns false.
        val result: Result2<Throwable, Result2<Throwable, Unit>> = try {
            val account = findAccount()
            val eitherLogoutState: Result2<Throwable, Unit> = if (account != null && removeAccount(account)) {
                logDebug { "Account removed successfully" }
                Result2.Success(Unit)
            } else {
                val errorMsg =
                        if (account == null) "Tried removing a null account"
                        else "Tried removing a valid account but failed."
                val error = IllegalStateException(errorMsg)
                logError(error, error.message.orEmpty())
                Result2.Failure(error)
            }
            EitherFactory.success(eitherLogoutState)
        } catch (throwable: Throwable) {
            EitherFactory.failure(throwable)
        }
        return when (result) {
            is Result2.Failure -> {
                logError(result.error, "Failed to remove account")
                Result2.Failure(result.error)
            }
            is Result2.Success -> {
                // Reached whenever nothing threw, so the logged-in key is set false even when the
                // inner result is a failure from a missing or unremoved account.
                crashLogger.setCustomKey(IS_USER_LOGGED_IN, false)
                result.value
            }
        }
    }

    override fun addAccount(connectSuccess: LoginResult.Success) {
        // Password and registration credentials both make a native account keyed by email; any
        // other credential type throws IllegalArgumentException to the caller.
        when (val credentials = connectSuccess.credentials) {
            is Credentials.PasswordLogin -> addNativeAccount(credentials.emailAddress, connectSuccess)
            is Credentials.RegistrationCredentials -> addNativeAccount(credentials.emailAddress, connectSuccess)
            is Credentials.SocialLogin -> addSocialAccount(credentials.grantType, connectSuccess)
            is Credentials.OtacLogin -> addGuestAccount(credentials.grantType, connectSuccess)
            else -> throw IllegalArgumentException("addAccount can only be called with Login Credentials")
        }
    }

    override fun getLoginType(accountInfo: AccountInfo): LoginType {
        // A stored raw type that matches an enum value wins; a null or unknown value falls back to
        // resolveLoginType.
        return LoginType.values().find { it.rawType == accountInfo.loginType }
                ?: resolveLoginType(accountInfo)
    }

    override fun getAccount(): AccountInfo? {
        val account = findAccount() ?: return null
        // Missing tokens become empty strings and a missing or non-numeric refresh time becomes 0,
        // so only a missing account gives null.
        return AccountInfo(
                account.name,
                accountManager.peekAuthToken(account, accountKeysProvider.authTokenKey) ?: "",
                accountManager.peekAuthToken(account, accountKeysProvider.refreshTokenKey) ?: "",
                accountManager.getUserData(account, AccountStore.AUTH_REFRESH_TIME_PROPERTY_KEY)?.toLongOrNull()
                        ?: 0L,
                loginType = accountManager.getUserData(account, "loginType")
        )
    }
}
