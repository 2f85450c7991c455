/*
 * Forwards configuration size events to the stats logger as an info entry tagged with the JETFM
 * module and the configuration_size feature; every other event type is ignored.
 */
package app.garmefen.factory

import app.log.StatsLogger
import app.logging.event.LogContext
import app.logging.event.LogLevel2 as LogLevel
import features.config.ConfigurationLogger

internal class ConfigurationSizeLogger(
    private val kirk: StatsLogger
) : ConfigurationLogger {

    override fun log(event: ConfigurationLogger.LogEvent) {
        if (event is ConfigurationLogger.LogEvent.ConfigurationSizeEvent) {
            kirk.log(
                message = LogContext().apply {
                    values["Module"] = "JETFM"
                    values["ModuleFeature"] = "configuration_size"
                    values["je_logtype"] = LogLevel.INFO.logType
                    // The event's size goes in as the message value unchanged.
                    values["Message"] = event.size
                }
            )
        }
    }
}
