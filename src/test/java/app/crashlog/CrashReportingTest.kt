/*
 * Checks the crash path of ProductionCrashLogger together with StatsLogger and CrashLoopDetector.
 * An uncaught exception is counted in AppPreferences, written to the log queue, scheduled for
 * upload as a job, and passed on to the next handler. RecordingSdk replaces the crash SDK so that
 * handled exceptions can be seen, and the crash count kept in preferences decides when a start
 * clears the app's user data. setUp empties the log book and the preferences before each test.
 * tearDown restores the default uncaught handler that initialise replaces.
 */
package app.crashlog

import android.app.ActivityManager
import android.app.Application
import android.app.job.JobScheduler
import android.content.Context
import app.log.EventHandler
import app.log.LogQueue
import app.log.RedactingSanitizer
import app.log.StatsLogger
import app.logging.event.ErrorEvent
import app.prefs.AppPreferences
import io.paperdb.Paper
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrashReportingTest {

    private lateinit var app: Application
    private lateinit var preferences: AppPreferences
    private lateinit var kirk: StatsLogger
    /**
     * Captured when the instance is built, before any initialise call installs a new handler, so
     * tearDown can put the previous handler back for later tests.
     */
    private val originalHandler = Thread.getDefaultUncaughtExceptionHandler()

    /** The crash SDK boundary: records what the logger hands it. */
    private class RecordingSdk(private val crashedBefore: Boolean = false) : app.logging2.CrashReporter {
        val recorded = mutableListOf<Throwable?>()
        override fun setUserId(id: String) = Unit
        override fun setCustomKey(key: CrashReporter.CrashReporterKey, value: Any?) = Unit
        override fun initialize(isUserLoggedIn: Boolean, simpleCountryCode: String) = Unit
        override fun log(message: String) = Unit
        override fun recordException(throwable: Throwable?) { recorded += throwable }
        override fun didCrashOnPreviousExecution() = crashedBefore
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // Storage is initialised first; then the "log" book is destroyed, so each test starts from
        // an empty queue.
        StatsLogger.initStorage(app)
        Paper.book("log").destroy()
        preferences = AppPreferences.getInstance(app)
        // Clears every stored preference, which resets the crash count and the last crash
        // timestamp between tests.
        preferences.preferences.edit().clear().commit()
        val loggingService = object : EventHandler() {
            override fun process(event: HashMap<String, Any>) {
                // Tags each processed event, so a queued entry carrying je_feature shows that the
                // handler ran on it.
                event["je_feature"] = "android"
            }

            override fun getName(): String = "logs.example.test"
        }
        // Unconfined scope and dispatcher run the logger's coroutines on the calling thread, so
        // entries are queued by the time each call returns.
        kirk = StatsLogger(
            app, loggingService, RedactingSanitizer(), false,
            scope = CoroutineScope(Dispatchers.Unconfined), dispatcher = Dispatchers.Unconfined
        )
    }

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(originalHandler)
    }

    // Server-call entries that other tests' apps leave behind in the shared log book are not this test's.
    private fun queued(): List<JSONObject> {
        val queue = LogQueue()
        // Polls until null, parses each string as JSON and drops Networking entries.
        return generateSequence { queue.poll() }.map { JSONObject(it) }
            .filter { it.getString("Module") != "Networking" }.toList()
    }

    /**
     * Each detector is new, but the counts and timestamps it reads live in the shared preferences.
     */
    private fun detector() = CrashLoopDetector(preferences, SystemClock2(), BasketRepository(app))

    @Test
    fun uncaughtCrashIsCountedQueuedForUploadAndPassedOn() {
        var passedOn: Throwable? = null
        // The lambda plays the next handler; it captures the crash so the test can check that it
        // was passed on.
        val logger = ProductionCrashLogger(kirk, RecordingSdk(), detector(), { _, e -> passedOn = e })
        logger.initialise(false, "uk")

        val crash = IllegalStateException("boom")
        // Calls whatever handler initialise installed, as the runtime would on an uncaught
        // exception.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)

        assertEquals(1, preferences.recentCrashCount)
        val entry = queued().single()
        assertEquals("Exceptions", entry.getString("Module"))
        assertEquals("boom", entry.getString("Message"))
        assertEquals("android", entry.getString("je_feature"))
        // Exactly one upload job must be pending, and its extras carry the logging handler's name
        // as LOGGING_SERVICE_URL.
        val job = (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs.single()
        assertEquals(1020, job.id)
        assertEquals("logs.example.test", job.extras.getString("LOGGING_SERVICE_URL"))
        assertSame(crash, passedOn)
    }

    @Test
    fun handledExceptionGoesToTheSdkAndTheLogQueue() {
        val sdk = RecordingSdk()
        // initialise is not called here, so the default handler is left alone; the exception goes
        // directly to both the SDK and the queue.
        val logger = ProductionCrashLogger(kirk, sdk, detector(), null, {})
        val error = RuntimeException("handled")

        logger.recordException(error)

        assertEquals(listOf<Throwable?>(error), sdk.recorded)
        assertEquals("Handled_Exceptions", queued().single().getString("Module"))
    }

    @Test
    fun fiveCrashesFiveMinutesApartOrLessDeleteTheAppDataOnTheNextStart() {
        val detector = detector()
        // Four recorded crashes, even with the SDK reporting a previous crash, stay below the
        // limit. The fifth makes the next initialise clear the user data, with the count then read
        // as 5.
        repeat(4) { detector.recordCrash() }
        val sdk = RecordingSdk(crashedBefore = true)
        val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        ProductionCrashLogger(kirk, sdk, detector, null, {}).initialise(false, "uk")
        assertFalse(shadowOf(activityManager).isApplicationUserDataCleared)

        detector.recordCrash()
        ProductionCrashLogger(kirk, sdk, detector, null, {}).initialise(false, "uk")
        assertEquals(5, preferences.recentCrashCount)
        assertTrue(shadowOf(activityManager).isApplicationUserDataCleared)
    }

    @Test
    fun aCrashMoreThanFiveMinutesAfterTheLastStartsTheCountAgain() {
        val detector = detector()
        repeat(3) { detector.recordCrash() }
        // Moving the last crash six minutes back puts it outside the five-minute window, so the
        // next crash resets the count to 1 instead of raising it to 4.
        preferences.setLastCrashTimestamp(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(6))

        detector.recordCrash()

        assertEquals(1, preferences.recentCrashCount)
    }

    @Test
    fun disabledLoggerQueuesNothingAndSchedulesNoUpload() {
        val loggingService = object : EventHandler() {
            override fun process(event: HashMap<String, Any>) = Unit
            override fun getName(): String = "logs.example.test"
        }
        // The fourth argument is true here, and this logger keeps its default scope and
        // dispatcher; the test expects no queued entry and no pending job.
        val disabled = StatsLogger(app, loggingService, RedactingSanitizer(), true)

        disabled.logException(ErrorEvent(RuntimeException("x")))

        assertEquals(emptyList<JSONObject>(), queued())
        assertTrue((app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs.isEmpty())
    }
}
