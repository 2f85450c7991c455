package telemetry

import android.content.Intent
import android.os.Looper
import app.prefs.AppPreferences
import backend.BackendServer
import com.renvalio.app.PackageReplacedReceiver
import com.facebook.internal.instrument.InstrumentUtility
import com.renvalio.splash.ui.SplashActivity
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import app.di5.AppComponent as AC

// Crash reports of the started app: the crash reporter's user and keys as the start, the splash
// and a package update set them, and an uncaught crash counted by the crash-loop guard (and saved for
// the Facebook SDK when thrown in it).
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class, shadows = [CrashlyticsShadow::class])
class CrashReportingStartTest {

    @After
    fun endProcess() = LocalApplication.endProcess()

    @Test
    fun theStartKeysTheReportsAndAnUncaughtCrashIsCounted() {
        BackendServer.shared()
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val preferences = AppPreferences.getInstance(app)

        assertEquals(preferences.installationId, CrashlyticsShadow.userId)
        assertEquals(AC.get().country.name, CrashlyticsShadow.keys["country_code"])
        assertEquals(false, CrashlyticsShadow.keys["is_user_logged_in"])
        assertEquals(true, CrashlyticsShadow.keys["is_bootstrap_complete"])
        assertEquals(true, CrashlyticsShadow.keys["experiment_loading_screen_shown"])
        PackageReplacedReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        assertEquals(true, CrashlyticsShadow.keys["is_this_package_replacement_launch"])

        crashOnAnotherThread(IllegalStateException("boom"), preferences, 1)
        // with no frame of the Facebook SDK it is no crash report of the SDK's handler
        assertEquals(0, InstrumentUtility.listExceptionReportFiles().size)

        // one thrown inside the Facebook SDK is saved as its crash report, and still counted
        val inTheSdk = StackTraceElement("com.facebook.appevents.AppEventsLogger", "logEvent", null, 1)
        crashOnAnotherThread(IllegalStateException("boom").apply { stackTrace = arrayOf(inTheSdk) }, preferences, 2)
        assertEquals(1, InstrumentUtility.listExceptionReportFiles().size)
    }

    /** A crash on another thread (the handlers it is passed on to may wait for their reports). */
    private fun crashOnAnotherThread(crash: Throwable, preferences: AppPreferences, count: Int) {
        Thread { throw crash }.apply { isDaemon = true }.start()
        repeat(200) {
            if (preferences.recentCrashCount >= count) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertEquals(count, preferences.recentCrashCount)
    }
}
