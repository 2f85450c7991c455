package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.liveData

/**
 * Turns a suspending function into a [LiveData], where each new value is emitted
 * when the dispatcher resumes.
 * @param refreshIf - Override the default behaviour to refresh the LiveData when it becomes active.
 * @param block - Suspending function executed on the main dispatch. **It's up to you to manage thread context.**
 */
fun <T> coroutineLiveData(
    refreshIf: (T?) -> Boolean = { false },
    block: suspend LiveDataScope<T>.() -> Unit
): LiveData<T> {

    /**
     * This is just to ensure that a reference to the LiveData produced
     * from liveData {} is always retained while it is active.
     */
    val mediatorLiveData = object : MediatorLiveData<T>() {

        private var source: LiveData<T>? = null

        override fun onActive() {
            super.onActive()
            // The block runs on first activation, and again only when refreshIf accepts the
            // current value, which is null before the first emission.
            if (source == null || refreshIf(value)) {
                // The old source is detached first so it stops forwarding values after
                // replacement.
                source?.let(::removeSource)
                // Because the start method is called in the onActive lifecycle event,
                // we only execute the suspending function when the LiveData becomes active
                val liveData = liveData(block = { block() })
                source = liveData
                this.addSource(liveData) { this.setValue(it) }
            }
        }
    }

    return mediatorLiveData
}
