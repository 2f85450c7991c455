/*
 * Reports unrecognised enum events to the stats logger as JETFM warnings; other event types are
 * ignored.
 */
package app.garmefen.factory

import app.log.StatsLogger
import app.logging.event.LogContext
import app.logging.event.LogLevel2 as LogLevel
import features.config.ConfigurationLogger

internal class WarningLogger(
    private val kirk: StatsLogger
) : ConfigurationLogger {

    private fun sendWarning(message: String, unknownEnum: String?) {
        kirk.log(
            message = LogContext().apply {
                values["Module"] = "JETFM"
                values["ModuleFeature"] = "warning"
                values["je_logtype"] = LogLevel.WARNING.logType
                // With an unknown enum, the message and the value are joined by a colon, e.g. "Bad
                // value" and "X" give "Bad value:X"; a null value leaves the message alone.
                values["Message"] = (unknownEnum?.let { "$message:$it" } ?: message)
            }
        )
    }

    override fun log(event: ConfigurationLogger.LogEvent) {
        if (event is ConfigurationLogger.LogEvent.UnrecognisedEnumEvent) {
            sendWarning(
                message = event.message,
                unknownEnum = event.unknownEnum
            )
        }
    }
}
