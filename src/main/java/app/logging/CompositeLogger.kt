package app.logging

import features.config.ConfigurationLogger

object CompositeLogger : ConfigurationLogger {
    private val loggers = mutableListOf<ConfigurationLogger>()

    /**
     * Each call appends, so passing a logger already added registers it again.
     */
    fun addLoggers(logger: Set<ConfigurationLogger>) {
        loggers.addAll(logger)
    }

    /**
     * Forwards every event to all added loggers, in the order they were added.
     */
    override fun log(type: ConfigurationLogger.LogEvent) {
        for (logger in loggers) {
            logger.log(type)
        }
    }
}
