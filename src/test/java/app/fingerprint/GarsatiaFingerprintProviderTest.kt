/*
 * Checks the fingerprint provider against a real SDK and against a missing one. `setUp` writes an
 * installation id into AppPreferences before any provider exists, and the first test expects the
 * SDK to use that id as its customer id. `RecordingCrashReporter` keeps every reported throwable,
 * so each test can assert exactly which failures were reported and in what order. `timers` builds
 * a timer from Firebase, Kibana and logcat timers, and its stats logger's event handler drops
 * every event.
 */
package app.fingerprint

import android.app.Application
import app.crashlog.CrashReporter
import app.log.EventHandler
import app.log.RedactingSanitizer
import app.log.StatsLogger
import app.perf.timing.TimerFactory
import app.prefs.AppPreferences
import app.result.Result2
import com.garsatia.core.GarsatiaSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GarsatiaFingerprintProviderTest {

    /**
     * Every CrashReporter call is a no-op except recordException. That call appends to `recorded`,
     * including nulls.
     */
    private class RecordingCrashReporter : CrashReporter {
        val recorded = mutableListOf<Throwable?>()
        override fun setUserId(id: String) = Unit
        override fun setCustomKey(key: CrashReporter.CrashReporterKey, value: Any?) = Unit
        override fun initialise(isDebug: Boolean, simpleCountryCode: String) = Unit
        override fun logDebug(tag: String, message: String?) = Unit
        override fun logWarning(tag: String, message: String?) = Unit
        override fun recordException(throwable: Throwable?) { recorded += throwable }
        override fun log(message: String?) = Unit
        override fun logMessage(message: String?) = Unit
    }

    private lateinit var app: Application
    private lateinit var preferences: AppPreferences
    /**
     * Each test gets a new instance from JUnit, so `recorded` starts empty in every test.
     */
    private val crashReporter = RecordingCrashReporter()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // StatsLogger storage is set up here because `timers` builds a StatsLogger.
        StatsLogger.initStorage(app)
        preferences = AppPreferences.getInstance(app)
        // commit() writes synchronously, so the id is already stored when the provider first reads
        // it.
        AppPreferences.AppPreferencesEditor(preferences.preferences.edit()).setInstallationId("install-7").commit()
    }

    private fun timers() = TimerFactory.createTimer(
        TimerFactory.createFirebaseTimer(),
        TimerFactory.createKibanaTimer(StatsLogger(app, object : EventHandler() {
            override fun process(event: HashMap<String, Any>) = Unit
            override fun getName(): String = ""
        }, RedactingSanitizer(), true)),
        TimerFactory.createLogcatTimer()
    )

    @Test
    fun initialisedSdkTracksTheInstallationAsCustomerAndGivesOneDeviceId() {
        // No getGarsatiaSdk argument is given, so the provider uses its default way of getting the
        // SDK.
        val provider = GarsatiaFingerprintProvider(app, timers(), crashReporter, preferences)

        provider.initialise()
        provider.trackFingerprint()

        // initialise followed by trackFingerprint leaves the shared SDK instance holding the
        // installation id as its customer id.
        assertEquals("install-7", GarsatiaSDK.getSharedInstance()!!.customerId)
        val deviceId = provider.getDeviceId()
        assertNotNull(deviceId)
        // Two calls return equal ids, so the device id stays stable within one SDK instance.
        assertEquals(deviceId, provider.getDeviceId())
        assertTrue(crashReporter.recorded.isEmpty())
    }

    @Test
    fun withoutAnSdkTheDeviceIdIsNullAndEachAttemptIsReported() {
        // The injected getter always fails, so every SDK-backed call hits the unavailable branch.
        val provider = GarsatiaFingerprintProvider(
            app, timers(), crashReporter, preferences,
            getGarsatiaSdk = { Result2.Failure(Unit) }
        )

        // initialise is never called here; getDeviceId returns null instead of throwing.
        assertNull(provider.getDeviceId())
        provider.trackFingerprint()

        // One report per attempt, in call order: first getDeviceId, then trackFingerprint. The
        // message text is matched exactly.
        assertEquals(
            listOf("Garsatia getDeviceId failure due to unavailable SDK", "trackFingerprint failure due to unavailable SDK"),
            crashReporter.recorded.map { it!!.message }
        )
    }
}
