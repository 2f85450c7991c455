package app.analytics

/**
 * Log sink of the analytics module.
 */
interface Logger {
    fun logError(errorString: String)
}
