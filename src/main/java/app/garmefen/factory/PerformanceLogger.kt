/*
 * Turns performance events into timer starts and stops on a TimerGroup, keyed by the trace's
 * string form. A STOPPED event therefore only closes the timer opened by a STARTED event with the
 * same trace. Non-performance events are ignored.
 */
package app.garmefen.factory

import app.timers.TimerGroup
import features.config.ConfigurationLogger

internal class PerformanceLogger(
    private val performanceLogger: TimerGroup
) : ConfigurationLogger {

    override fun log(event: ConfigurationLogger.LogEvent) {
        if (event is ConfigurationLogger.LogEvent.PerformanceEvent) {
            if (event.trace == ConfigurationLogger.LogEvent.PerformanceEvent.Trace.FEATURE_MANAGEMENT_QUERY) {
                // Feature management queries are only timed for the test flag
                if (event.metaData != "test_flag") return
            }

            // States other than STARTED and STOPPED are ignored.
            when (event.state) {
                ConfigurationLogger.LogEvent.PerformanceEvent.State.STARTED -> {
                    performanceLogger.startTimers(event.trace.toString())
                }

                ConfigurationLogger.LogEvent.PerformanceEvent.State.STOPPED -> {
                    performanceLogger.stopTimers(event.trace.toString())
                }

                else -> return
            }
        }
    }
}
