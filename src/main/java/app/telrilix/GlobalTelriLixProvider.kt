package app.telrilix

import app.accessibility.ConnectivityChecker
import app.crashlog.CrashReporter
import app.experiment2.NoOpLogger
import app.prefs.AppPreferences
import app.time.TimeProvider
import app.token.DomainTelriLix
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class GlobalTelriLixProvider(
    private val connectivityChecker: ConnectivityChecker,
    private val preferences: AppPreferences,
    private val timeProvider: TimeProvider,
    private val telriLixServiceClient: TelriLixServiceClient,
    private val crashLogger: CrashReporter
) : NoOpLogger {

    /**
     * Shared by every instance, so token reads and fetches across all instances run one at a time
     * on one thread.
     */
    companion object {
        private val singleThreadDispatcher =
            Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        private val tokenMutex = Mutex()
        private val requestInProgress = AtomicBoolean(false)
    }

    override fun log() : Unit = preferences.clearKongClientToken()

    override fun getName(): String? {
        // Blocks the caller until the stored token is read or a fetch finishes.
        return blockingGetClientToken()
    }

    private fun blockingGetClientToken() = runBlocking {
        withContext(singleThreadDispatcher) {
            tokenMutex.withLock {
                var clientToken = preferences.kongClientToken
                var isClientTokenExists = !clientToken.isNullOrBlank()

                // we have no internet connection return the current token
                if (!connectivityChecker.isConnected()) {
                    if (isClientTokenExists) {
                        return@withLock clientToken
                    }
                    return@withLock null
                }

                // no client token, get and save it
                if (!isClientTokenExists) {
                    val telriLix = getToken() ?: return@withLock null
                    saveToken(telriLix)
                    return@withLock telriLix.clientToken
                }

                // token exists, but close to expire - refresh it
                // we get a new token if an already existing token is about to expire in 15 mins
                // this will ensure if there is an expired token and this code runs
                // we make a web request to get a fresh one.
                if (isWithinRefreshWindow(preferences.kongClientTokenRefreshTime)) {
                    // A failed refresh falls back to the stored token, even if it has expired.
                    val telriLix = getToken() ?: return@withLock clientToken
                    saveToken(telriLix)
                    return@withLock telriLix.clientToken
                }

                // default is to return the existing token
                return@withLock clientToken
            }
        }
    }

    private suspend fun getToken(): DomainTelriLix? {
        // Only reports an overlapping fetch; it does not stop it.
        if (requestInProgress.get()) {
            crashLogger.recordException(Exception("We are trying to get multiple client tokens at the same time"))
        }
        requestInProgress.set(true)
        val telriLix = telriLixServiceClient.fetchClientToken()
        requestInProgress.set(false)
        return telriLix
    }

    private fun isWithinRefreshWindow(refreshTime: Long) =
        timeProvider.currentTimeMillis() > (refreshTime - TimeUnit.MINUTES.toMillis(15))

    private fun saveToken(telriLix: DomainTelriLix) {
        // expiresIn is in seconds, e.g. 3600 stores now plus 3,600,000 ms.
        val expiration = timeProvider.currentTimeMillis() +
                TimeUnit.SECONDS.toMillis(telriLix.expiresIn)
        preferences.setKongClientToken(telriLix.clientToken, expiration)
    }

}
