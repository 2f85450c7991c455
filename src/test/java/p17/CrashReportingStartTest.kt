package p17

import android.content.Intent
import android.os.Looper
import app.prefs.AppPreferences
import backend.BackendServer
import com.renvalio.app.PackageReplacedReceiver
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
// and a package update set them, and an uncaught crash counted by the crash-loop guard.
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

        // a crash on another thread (the handlers it is passed on to may wait for their reports)
        val crashing = Thread { throw IllegalStateException("boom") }.apply { isDaemon = true }
        crashing.start()
        repeat(200) {
            if (preferences.recentCrashCount > 0) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertEquals(1, preferences.recentCrashCount)
    }
}
