package app.helpcentre.api

import callbacks.Callback

// Forwards results to the wrapped callback until it is marked as cancelled.
class CancellableCallback<E, T>(private val callback: Callback<E, T>) : Callback<E, T> {
    @Volatile
    private var cancelled = false

    override fun onError(error: E) {
        if (!cancelled) {
            callback.onError(error)
        }
    }

    /**
     * Once set, later onSuccess and onError calls are dropped; setting it back to false resumes
     * forwarding.
     */
    fun setCancelled(cancelled: Boolean) {
        this.cancelled = cancelled
    }

    override fun onSuccess(item: T) {
        if (!cancelled) {
            callback.onSuccess(item)
        }
    }
}
