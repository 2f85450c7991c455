/*
 * Exposes notification-preference screen state as LiveData. Setting refreshTrigger reruns a fetch
 * whose outcome, with no data, goes to result while loading is true around it. updatePreference
 * pushes a change and, on failure, posts it back through pendingChange. Analytics are tracked only
 * on success.
 */
package app.notifications2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.analytics6.PreferencesAnalytics
import app.checkout.mapper.ConsumerInfoSource
import app.checkout.mapper.PastOrdersSource
import app.crashlog.logDebug
import app.crashlog.logError
import app.livedata.SingleLiveEvent
import app.result.Result2
import app.result.failure
import app.result.success
import kotlinx.coroutines.launch

class NotificationPreferenceViewModel constructor(
    private val getNotificationPrefsUseCase: PastOrdersSource,
    private val updateNotificationPrefUseCase: ConsumerInfoSource,
    private val tracker: PreferencesAnalytics,
) : ViewModel(), () -> String by ({ "NotificationPreferenceViewModel" }) {

    // Starts holding Unit, so the first fetch runs once result is observed, and any later value
    // set here reruns it.
    val refreshTrigger = MutableLiveData(Unit)

    // Holds a change the server did not accept, wrapped in a SingleLiveEvent so observers handle
    // it once.
    val pendingChange = MutableLiveData<SingleLiveEvent<Pair<String, Boolean>>>()

    val loading = MutableLiveData(false)

    // switchMap drops the previous liveData source on each trigger, and the builder block runs
    // only while result has an active observer.
    val result = refreshTrigger.switchMap {
        liveData<Result2<Throwable, Unit>> {
            logDebug { "Start: Querying the preferences" }
            // postValue delivers asynchronously on the main thread, so observers may see loading
            // change after this line.
            loading.postValue(true)
            when (val response = getNotificationPrefsUseCase.fetchPastOrders()) {
                is Result2.Success -> {
                    logDebug { "Success: Querying the preferences" }
                    tracker.trackPreferencesScreen()
                    emit(success(Unit))
                }
                is Result2.Failure -> {
                    logError(response.throwable) { "Error: Querying the preferences" }
                    emit(failure(response.throwable))
                }
            }
            loading.postValue(false)
        }
    }

    fun updatePreference(change: Pair<String, Boolean>) {
        logDebug { "Start: Pushing the changes to the server" }
        // Runs in viewModelScope, so the push is cancelled if the view model is cleared.
        viewModelScope.launch {
            when (val response = updateNotificationPrefUseCase.fetchConsumerInfo()) {
                is Result2.Success -> {
                    logDebug { "Success: Pushing the changes to the server" }
                    tracker.trackPreferenceChanged(change.first, change.second)
                }
                is Result2.Failure -> {
                    logError(response.throwable) { "Error: Pushing the changes to the server" }
                    pendingChange.postValue(SingleLiveEvent(change))
                }
            }
        }
    }
}
