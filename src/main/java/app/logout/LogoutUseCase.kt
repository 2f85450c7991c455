/*
 * Runs logout in a fixed order: write an info log, record a LOGOUT auth event, then log the
 * account repository out to AuthState.Initial.
 */
package app.logout

import app.crashlog.AppLog
import app.tracking2.AuthEventLogger
import app.tracking2.AuthEventType
import auth.account.AccountRepository
import auth.account.AuthState

/**
 * Logic run as part of a user logging out
 */
class LogoutUseCase(
    private val accountRepository: AccountRepository,
    private val authEventLogger: AuthEventLogger
) {
    /**
     * A suspend function, so it must be called from a coroutine.
     */
    suspend fun onLogout() {
        AppLog.infoWithTag(LogoutTags.tag, "Logging out: onLogout")
        authEventLogger.logEvent(AuthEventType.LOGOUT)
        accountRepository.logout(AuthState.Initial)
    }
}
