/*
 * Checks that a `TimerGroup` from `TimerFactory` turns a start/stop pair into exactly one pending
 * `LogQueue` entry. The entry carries module `Performance`, the timer name as message and the
 * elapsed milliseconds. One of the three combined timers writes through a `StatsLogger` on
 * unconfined coroutines, so the entry exists by the time `stopTimers` returns. Robolectric's
 * shadow clock supplies the elapsed time, and the "log" book is destroyed before each test so the
 * counts only see that test's entries.
 */
package app.timers

import android.app.Application
import app.log.EventHandler
import app.log.LogQueue
import app.log.RedactingSanitizer
import app.log.StatsLogger
import app.perf.timing.TimerFactory
import io.paperdb.Paper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PerformanceTimersTest {

    /**
     * Set in `setUp` before every test.
     */
    private lateinit var timers: TimerGroup

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        StatsLogger.initStorage(app)
        // Both tests assert an exact pending count, so this book has to start empty.
        Paper.book("log").destroy()
        // The handler discards every event and only supplies a name.
        val loggingService = object : EventHandler() {
            override fun process(event: HashMap<String, Any>) = Unit
            override fun getName(): String = "logs.example.test"
        }
        // Unconfined scope and dispatcher make the logger's writes run on the test thread before
        // control returns.
        val kirk = StatsLogger(
            app, loggingService, RedactingSanitizer(), false,
            scope = CoroutineScope(Dispatchers.Unconfined), dispatcher = Dispatchers.Unconfined
        )
        timers = TimerFactory.createTimer(
            TimerFactory.createFirebaseTimer(),
            TimerFactory.createKibanaTimer(kirk),
            TimerFactory.createLogcatTimer()
        )
    }

    @Test
    fun aStoppedTimerReportsItsDurationToTheLogService() {
        timers.startTimers("Menu load")
        // Moves Robolectric's clock 250 ms forward, which shows up as `ResponseTime` 250.
        ShadowSystemClock.advanceBy(Duration.ofMillis(250))
        timers.stopTimers("Menu load")

        // A fresh `LogQueue` sees the entry, so it reads the stored queue rather than any state
        // held in the logger.
        val queue = LogQueue()
        assertEquals(1L, queue.pendingCount())
        val entry = JSONObject(queue.peek()!!)
        assertEquals("Performance", entry.getString("Module"))
        assertEquals("Menu load", entry.getString("Message"))
        assertEquals(250L, entry.getLong("ResponseTime"))
    }

    @Test
    fun stoppingATimerThatNeverStartedOrAlreadyStoppedReportsNothing() {
        // Stopping a name that never started adds nothing; the second stop of "Search" adds
        // nothing either.
        timers.stopTimers("never started")
        timers.startTimers("Search")
        timers.stopTimers("Search")
        timers.stopTimers("Search")

        assertEquals(1L, LogQueue().pendingCount())
        // The only entry is the one from the single completed "Search" timing.
        assertTrue(LogQueue().peek()!!.contains("Search"))
    }
}
