/*
 * Starts and stops performance timers for menu API loading and manifest loading, with one timer
 * name per load. Each stop must get the same timestamp as its start, because the name is rebuilt
 * from it. For example, timestamp 42 gives "Global Menu API Loading$42".
 */
package app.menu.dialogs

import app.timers.TimerGroup

class PerformanceTracker(private val performanceLogger: TimerGroup) {

    // Trace names carry the timestamp so parallel loads get their own timers
    private fun traceName(name: String, timestamp: Long) = name + "\$" + timestamp

    fun startApiTrace(timestamp: Long) {
        performanceLogger.startTimers(traceName("Global Menu API Loading", timestamp))
    }

    fun stopApiTrace(timestamp: Long) {
        performanceLogger.stopTimers(traceName("Global Menu API Loading", timestamp))
    }

    fun startManifestTrace(timestamp: Long) {
        performanceLogger.startTimers(traceName("Global Menu Manifest Loading", timestamp))
    }

    fun stopManifestTrace(timestamp: Long) {
        performanceLogger.stopTimers(traceName("Global Menu Manifest Loading", timestamp))
    }

}
