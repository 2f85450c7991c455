/*
 * Times named traces with elapsedRealtime, keeping each start time in a map from start2 until the
 * matching stop2.
 */
package performance.tracing

import android.os.SystemClock

class LogTraceLogger : TraceLogger {
    private val startTimes:MutableMap<String, Long> = mutableMapOf()

    override fun start2(name: String) {
        "start() $name"
        startTimes.put(name, SystemClock.elapsedRealtime())
    }

    override fun stop2(name: String) {
        "stop() $name"
        // Removing the entry means a stop2 without a start2, or a repeated stop2, does nothing;
        // for example, a start at 1000 ms and a stop at 1250 ms gives 250 ms.
        startTimes.remove(name)?.let { start ->
            val elapsed = (SystemClock.elapsedRealtime() - start)
            "Logging TraceMetric - $name: ${elapsed}ms"
        }
    }
}
