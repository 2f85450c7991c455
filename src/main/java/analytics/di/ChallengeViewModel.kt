/*
 * Drives a polling state: startPolling launches a loop that posts Outcome.Pending to stateLiveData
 * every 500 ms until its job is cancelled, and stopPolling cancels that job and posts
 * Outcome.Resolved. Auth events are logged in separate coroutines on viewModelScope, so they stop
 * when the ViewModel is cleared.
 */
package analytics.di

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines.DispatcherProvider
import app.crashlog.AppLog
import app.outcome.Outcome
import app.tracking2.AuthEventLogger
import app.tracking2.AuthEventType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class ChallengeViewModel(
    private val coroutineContexts: DispatcherProvider,
    private val authEventLogger: AuthEventLogger
) : ViewModel() {

    /**
     * Holds only the most recent loop; each startPolling call replaces it.
     */
    private var pollingJob: Job? = null

    val stateLiveData = MutableLiveData<Outcome>()

    /**
     * This loop keeps going until it's cancelled.
     */
    private suspend fun loopOnDelay() {
        // Runs on the default dispatcher, so postValue is used rather than setValue; the first
        // Pending arrives after 500 ms.
        withContext(coroutineContexts.default) {
            delay(500)
            while (true) {
                stateLiveData.postValue(Outcome.Pending)
                delay(500)
            }
        }
    }

    private fun logAsyncAuthEvent(authEvent: AuthEventType) {
        viewModelScope.launch {
            authEventLogger.logEvent(authEvent)
        }
    }

    fun startPolling() {
        // Cancels any earlier loop first, so two loops never post at the same time.
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch {
            try {
                loopOnDelay()
            } catch (cancel: CancellationException) {
                AppLog.debugWithTag(
                    ChallengeTag.tag,
                    "Cancelling polling loop. Catching cancellation exception, ${cancel.localizedMessage}"
                )
            }
        }
    }

    fun stopPolling() {
        pollingJob?.cancel()
        stateLiveData.postValue(Outcome.Resolved)
    }

    fun logAuthEvent(authEvent: AuthEventType) {
        logAsyncAuthEvent(authEvent)
    }

    companion object
}
