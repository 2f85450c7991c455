/*
 * Logs a Screen analytics event whose screen path comes from the given LegalPage, so one tracker
 * serves any page.
 */
package tracking

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import legal2.LegalPage

internal class ScreenTracker(
    private val eventLogger: EventConsumer,
    private val strategy: LegalPage
) {

    fun logScreen() {
        eventLogger.handle(
            AnalyticsEvent.create("Screen")
                .param("screen", strategy.path)
                .build()
        )
    }
}
