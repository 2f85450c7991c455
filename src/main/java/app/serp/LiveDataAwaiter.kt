/*
 * Suspends until the LiveData emits a value that passes check, then resumes with that value.
 */
package app.serp

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun <T> awaitMatching(liveData: LiveData<T>, check: (T) -> Boolean): T {
    return suspendCancellableCoroutine { continuation ->
        val observer = object : Observer<T> {
            override fun onChanged(value: T) {
                if (check(value)) {
                    // The observer is removed before resuming, so later values cannot resume the
                    // continuation twice.
                    liveData.removeObserver(this)
                    continuation.resume(value)
                }
            }
        }
        liveData.observeForever(observer)

        // Cancellation also detaches the observer, so it does not outlive the caller.
        continuation.invokeOnCancellation {
            liveData.removeObserver(observer)
        }
    }
}
