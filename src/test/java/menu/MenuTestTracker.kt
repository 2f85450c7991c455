/*
 * Builds a MenuTracker over a StatsLogger that has an EventHandler that drops every event. The
 * logger's storage is initialized first, and its scope and dispatcher are Unconfined, so logging
 * runs on the caller's thread.
 */
package menu

import app.log.EventHandler
import app.log.RedactingSanitizer
import app.log.StatsLogger
import app.tracking4.MenuTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.robolectric.RuntimeEnvironment

/** The menu's tracker over a disabled stats logger, for tests of menu classes that log. */
fun menuTracker(): MenuTracker {
    val app = RuntimeEnvironment.getApplication()
    // Storage is initialized before the StatsLogger is created.
    StatsLogger.initStorage(app)
    val stats = StatsLogger(
        app, object : EventHandler() {
            // Every event is discarded.
            override fun process(event: HashMap<String, Any>) = Unit
            override fun getName(): String = "logs.example.test"
        }, RedactingSanitizer(), true,
        scope = CoroutineScope(Dispatchers.Unconfined), dispatcher = Dispatchers.Unconfined
    )
    return MenuTracker(stats, "bella-napoli-islington", "test")
}
