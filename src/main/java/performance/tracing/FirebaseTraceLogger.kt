package performance.tracing

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

/** An implementation of a [TraceLogger] that reports to Firebase Performance Monitoring */
class FirebaseTraceLogger : TraceLogger {
    /** The active traced that have been started, but not yet stopped */
    private val traces: MutableMap<String, Trace> = mutableMapOf()

    /**
     * Starts a new [Trace] with the specified identifier (trimmed and with $ characters replaced with blank)
     * Does not check if an existing trace exists. Will overwrite
     */
    override fun start2(name: String) {
        // Firebase gets the name without $ characters, but the map key is only trimmed, so stop2
        // has to trim the same way to find it.
        val fixedName = name.trim().replace("$", "")
        val trace = FirebasePerformance.getInstance().newTrace(fixedName)
        trace.start()
        // Starting the same trimmed name again replaces the map entry without stopping the earlier
        // trace.
        traces[name.trim()] = trace
    }

    /**
     * Stops a [Trace] with the given identifier
     * This uses the same identifier fixing logic as the [start2] and so should kept in sync
     */
    override fun stop2(name: String) {
        // For an unknown name, remove returns null, so nothing is stopped.
        traces.remove(name.trim())?.stop()
    }
}
