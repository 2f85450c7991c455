/*
 * Starts or stops the same-named trace on every timer in the list, in list order.
 */
package app.timers

import performance.tracing.TraceLogger

class TimerGroup(private val timers: List<TraceLogger>) {

    fun stopTimers(name: String) = timers.forEach { timer ->
        timer.stop2(name)
    }

    fun startTimers(name: String) = timers.forEach { timer ->
        timer.start2(name)
    }
}
