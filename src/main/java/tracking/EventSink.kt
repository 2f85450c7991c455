package tracking

import app.clock.AnalyticsEvent

/**
 * Receives every event that Analytics hands on.
 */
interface EventSink {
    fun handle(event: AnalyticsEvent)
}
