/*
 * Passes debug event messages to the static AppLog.trace and ignores every other event type.
 */
package app.garmefen.factory

import app.crashlog.AppLog
import features.config.ConfigurationLogger

internal class ExceptionLogger(
    private val logger: AppLog
) : ConfigurationLogger {

    override fun log(event: ConfigurationLogger.LogEvent) {
        if (event is ConfigurationLogger.LogEvent.DebugEvent) {
            AppLog.trace(event.message)
        }
    }
}
