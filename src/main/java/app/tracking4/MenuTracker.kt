/*
 * Logs menu messages and errors for one restaurant and origin to a StatsLogger, building each
 * event through TrackingEvents. The menu version lives in a companion-wide variable, so one
 * setVersion call affects every tracker and every event built after it.
 */
package app.tracking4

import app.log.StatsLogger
import java.util.concurrent.CancellationException

class MenuTracker(
    private val tracker: StatsLogger,
    private val restaurantSeoName: String,
    private val origin: String,
) {

  companion object {
    var version: String = ""

    @JvmName("updateVersion") fun setVersion(menuVersion: String) { version = menuVersion }
  }

  fun trackMessage(message: String) {
    val logData = TrackingEvents.createMenuEvent(restaurantSeoName, message, origin)
    tracker.log(logData)
  }

  fun trackError(message: String, error: Throwable) {
    val isCancellation = error.isCancellation()
    // Cancellation errors are dropped here and are never logged.
    if (isCancellation) return
    val logData = TrackingEvents.createMenuErrorEvent(restaurantSeoName, message, origin, error)
    tracker.log(logData)
  }

  fun error(message: String, error: Throwable) = trackError(message, error)

  private fun Throwable.isCancellation(): Boolean {
    return this is CancellationException
  }
}
