/*
 * Builds individual trace loggers and combines chosen ones into a TimerGroup through a replaceable
 * factory lambda, which createTimer calls.
 */
package app.perf.timing

import app.log.StatsLogger
import app.timers.TimerGroup
import performance.tracing.FirebaseTraceLogger
import performance.tracing.KibanaTraceLogger
import performance.tracing.LogTraceLogger
import performance.tracing.TraceLogger

object TimerFactory {

    /**
     * The private var defaults to the TimerGroup constructor, and each createTimer call goes
     * through it.
     */
    private var factory: (List<TraceLogger>) -> TimerGroup = { timers -> TimerGroup(timers) }

    fun createFirebaseTimer() = FirebaseTraceLogger()

    /**
     * The StatsLogger is handed straight to the Kibana logger.
     */
    fun createKibanaTimer(kirk: StatsLogger) = KibanaTraceLogger(kirk)

    fun createLogcatTimer() = LogTraceLogger()

    fun createTimer(
        firebasePerformanceTimer: FirebaseTraceLogger,
        kibanaPerformanceTimer: KibanaTraceLogger,
        logcatTimer: LogTraceLogger
    ): TimerGroup {

        // Only the Firebase and Kibana timers are grouped; the logcat timer is not used.
        val timers = listOf<TraceLogger>(
            firebasePerformanceTimer,
            kibanaPerformanceTimer
        )

        return factory(timers)
    }
}
