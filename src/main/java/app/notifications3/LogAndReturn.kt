package app.notifications3

/**
 * Logs the message built from the receiver to the notification log listeners, then returns the
 * receiver, so it can sit inside a call chain.
 */
fun <T> T.logAndReturn(logMessage: (T) -> String): T = log { logMessage(this) }
