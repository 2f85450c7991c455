/*
 * Fans each configuration log event out to every logger registered so far, in registration order.
 */
package app.logging

import features.config.ConfigurationLogger

object CompositeLogger : ConfigurationLogger {
    /**
     * Duplicates are kept, so a logger added twice receives each event twice, and events logged
     * before registration are not replayed.
     */
    private val loggers = mutableListOf<ConfigurationLogger>()

    // Callers also reach the logger as CompositeLogger.instance and log through logEvent.
    val instance: CompositeLogger get() = this

    fun logEvent(type: ConfigurationLogger.LogEvent) = log(type)

    fun addLoggers(logger: Set<ConfigurationLogger>) {
        loggers.addAll(logger)
    }

    override fun log(event: ConfigurationLogger.LogEvent) {
        for (logger in loggers) {
            logger.log(event)
        }
    }
}
