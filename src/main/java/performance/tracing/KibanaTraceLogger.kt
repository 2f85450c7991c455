package performance.tracing

import android.os.SystemClock
import app.crashlog.AppLog
import app.log.StatsLogger
import app.logging.event.LogContext
import app.logging.event.LogLevel2

/**
 * An implementation of [TraceLogger] that reports to Kibana using StatsLogger
 * Trace's are still tracked locally and trace metrics are reported on completion
 */
class KibanaTraceLogger(private val kirk: StatsLogger) : TraceLogger {
    // Start times for every currently running trace
    private val startTimes: MutableMap<String, Long> = mutableMapOf()

    /** Starts a trace based on the identifier and records the start time for the supplied name */
    override fun start2(name: String) {
        // Starting the same name again overwrites the start time, so the duration counts from the
        // latest start. elapsedRealtime is monotonic, so wall clock changes do not skew it.
        AppLog.debugWithTag(TAG, "start() $name")
        // Set the start time in a map based on name (this name's should match up)
        startTimes[name] = SystemClock.elapsedRealtime()
    }

    /**
     * Stops a trace and reports the trace (if one was matched to a call to start)
     * Traces are identified by name and if the trace exists then performance metrics are posted to Kibana
     */
    override fun stop2(name: String) {
        // The entry is removed on stop, so a second stop2 for the same name logs nothing.
        AppLog.debugWithTag(TAG, "stop() $name")

        // If a trace matches removing it from the map and return the start time
        val existing = startTimes.remove(name)

        // Check to see the trace was recorded and then carry on
        if (existing != null) {
            // Calculate the duration of the trace and report as a Trace Metric
            val time = SystemClock.elapsedRealtime() - existing
            // If a trace starts at 1000 and stops at 1250 elapsedRealtime, ResponseTime is posted
            // as 250 milliseconds, with the trace name as Message.
            val context = LogContext()
            context.properties["Module"] = "Performance"
            context.properties["Message"] = name
            context.properties["ResponseTime"] = time
            context.properties["je_logtype"] = LogLevel2.INFO.logType
            kirk.log(context)
            AppLog.debugWithTag(TAG, "Logging TraceMetric - $name: ${time}ms")
        }
    }

    /** Constant values relating to this class */
    companion object {
        private const val TAG = "KibanaPerformanceLogger"
    }
}
