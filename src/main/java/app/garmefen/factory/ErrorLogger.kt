/*
 * Sends configuration error events to the stats logger as error-level entries under the JETFM
 * module, including the throwable's stack trace; any other event type is dropped.
 */
package app.garmefen.factory

import app.log.StatsLogger
import app.logging.event.LogContext
import app.logging.event.LogLevel2 as LogLevel
import features.config.ConfigurationLogger

internal class ErrorLogger(
    private val kirk: StatsLogger
) : ConfigurationLogger {

    private fun sendError(message: String, stackTraceString: String) {
        kirk.log(
            message = LogContext().apply {
                values["Module"] = "JETFM"
                values["ModuleFeature"] = "error"
                values["je_logtype"] = LogLevel.ERROR.logType
                values["Message"] = message
                values["StackTrace"] = stackTraceString
            }
        )
    }

    override fun log(event: ConfigurationLogger.LogEvent) {
        if (event is ConfigurationLogger.LogEvent.ErrorEvent) {
            // A missing throwable yields an empty stack trace string rather than null, so the
            // StackTrace key is always set.
            sendError(
                message = event.message,
                stackTraceString = event.throwable?.let { it.stackTraceToString() }.orEmpty()
            )
        }
    }
}
