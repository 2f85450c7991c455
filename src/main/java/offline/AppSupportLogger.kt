/*
 * Sends app-support diagnostics to a StatsLogger as key-value LogContext entries. Every method
 * records the AppSupport module, the caller's message and the INFO log type. All methods except
 * logInfo also set an EventType naming the case: unsupported Android version, forced update,
 * offline or recommended update.
 */
package offline

import app.log.StatsLogger
import app.logging.event.LogContext
import app.logging.event.LogLevel2

class AppSupportLogger(private val kirk: StatsLogger) {

    /**
     * This is the only method that sets no EventType, so its entries carry just the module,
     * message and log type.
     */
    fun logInfo(message: String) {
        val logContext = LogContext().apply {
            values["Module"] = "AppSupport"
            values["Message"] = message
            // je_logtype always takes LogLevel2.INFO.logType, so even the offline and
            // unsupported-version entries are reported at info level.
            values["je_logtype"] = LogLevel2.INFO.logType
        }
        kirk.log(logContext)
    }

    fun logAndroidVersionNotSupported(message: String) {
        val logContext = LogContext().apply {
            values["Module"] = "AppSupport"
            values["Message"] = message
            values["EventType"] = "AndroidVersionNotSupported"
            values["je_logtype"] = LogLevel2.INFO.logType
        }
        kirk.log(logContext)
    }

    fun logForceUpdate(message: String) {
        val logContext = LogContext().apply {
            values["Module"] = "AppSupport"
            values["Message"] = message
            values["EventType"] = "ForceUpdate"
            values["je_logtype"] = LogLevel2.INFO.logType
        }
        kirk.log(logContext)
    }

    fun logOffline(message: String) {
        val logContext = LogContext().apply {
            values["Module"] = "AppSupport"
            values["Message"] = message
            values["EventType"] = "Offline"
            values["je_logtype"] = LogLevel2.INFO.logType
        }
        kirk.log(logContext)
    }

    fun logRecommendUpdate(message: String) {
        val logContext = LogContext().apply {
            values["Module"] = "AppSupport"
            values["Message"] = message
            values["EventType"] = "RecommendUpdate"
            values["je_logtype"] = LogLevel2.INFO.logType
        }
        kirk.log(logContext)
    }
}
