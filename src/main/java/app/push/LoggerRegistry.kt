package app.push

import app.notifications3.LogListener
import app.notifications3.listeners

/**
 * Add [LogListener] for logging internal events.
 */
object LoggerRegistry {

    fun addLogger(
        logger: LogListener,
    ) {
        // This object offers no way to remove a logger once added.
        listeners.add(logger)
    }

}
