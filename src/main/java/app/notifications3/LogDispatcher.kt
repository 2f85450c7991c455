/*
 * Passes a lazily built message to each listener in the global list, then returns the receiver so
 * calls can chain.
 */
package app.notifications3

val listeners = mutableListOf<LogListener>()

fun <T> T.log(tag: String = "NotificationsModule", logMessage: T.() -> String): T {
    listeners.forEach {
        it.log(tag) {
            this@log.logMessage()
        }
    }
    return this
}
