/*
 * Checks that SettingsTracker turns settings events into analytics events given to the sink. The
 * screen event becomes a Screen event carrying the settings path, and the legal item becomes a
 * Simple tap event with that path plus action and extra.
 */
package appsettings

import app.clock.AnalyticsEvent
import app.coroutines.AppScope
import app.coroutines.DefaultDispatchers
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Test
import settings.tracking.SettingsEvent
import settings.tracking.SettingsTracker

class SettingsTrackerTest {

    @Test
    fun theScreenIsTrackedAsAScreenAndItemsAsTaps() {
        // The tracker is given a scope and dispatchers, so events are collected in a synchronized
        // list and polled for, up to 100 × 20 ms each.
        val events = Collections.synchronizedList(mutableListOf<AnalyticsEvent>())
        val tracker = SettingsTracker({ events += it }, AppScope, DefaultDispatchers)

        tracker.track(SettingsEvent.ScreenEvent)
        // Waiting for the first event before tracking the second keeps their order fixed for the
        // assertion.
        repeat(100) { if (events.size < 1) Thread.sleep(20) }
        tracker.track(SettingsEvent.LegalEvent)
        repeat(100) { if (events.size < 2) Thread.sleep(20) }

        assertEquals(listOf("Screen", "Simple"), events.map { it.type })
        assertEquals(mapOf("screen" to "/settings"), events[0].data)
        assertEquals(mapOf("screen" to "/settings", "eventAction" to "tap", "eventExtra" to "legal"), events[1].data)
    }
}
