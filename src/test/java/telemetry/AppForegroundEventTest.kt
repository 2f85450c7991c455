package telemetry

import android.os.Looper
import androidx.startup.InitializationProvider
import backend.BackendServer
import com.renvalio.splash.ui.SplashActivity
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

// The app coming to the foreground (the process lifecycle resuming as its first screen shows):
// a login_automatic identify event each time, and the app launch once per process.
@RunWith(RobolectricTestRunner::class)
@Config(application = AppForegroundEventTest.DeviceStart::class, shadows = [FirebaseEventsShadow::class])
class AppForegroundEventTest {

    /** The app with the manifest's androidx.startup provider created, as a device creates it (process lifecycle). */
    class DeviceStart : LocalApplication() {
        override fun onCreate() {
            super.onCreate()
            Robolectric.setupContentProvider(InitializationProvider::class.java, "$packageName.androidx-startup")
        }
    }

    @Before
    fun clear() = FirebaseEventsShadow.logged.clear()

    @After
    fun endProcess() = LocalApplication.endProcess()

    @Test
    fun theForegroundSendsLoginAutomaticForTheSignedOutUserAndRecordsTheLaunch() {
        BackendServer.shared()
        Robolectric.buildActivity(SplashActivity::class.java).setup()

        val event = FirebaseEventsShadow.await("login_automatic")
        assertEquals("false", event.getString("userData_loggedIn"))
        // The stand-in Google Pay is never ready to pay
        assertEquals("Google Pay not available", event.getString("userData_paymentStatus"))
        FirebaseEventsShadow.await("app_launch")
    }

    @Test
    fun eachReturnToTheForegroundSendsTheEventAgainButTheLaunchOnlyOnce() {
        BackendServer.shared()
        val screen = Robolectric.buildActivity(SplashActivity::class.java).setup()
        FirebaseEventsShadow.await("login_automatic")
        FirebaseEventsShadow.await("app_launch")

        // to the background (the process lifecycle pauses and stops after its delay) and back
        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.restart().start().resume()
        repeat(200) {
            if (FirebaseEventsShadow.named("login_automatic").size >= 2) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertEquals(2, FirebaseEventsShadow.named("login_automatic").size)
        assertEquals(1, FirebaseEventsShadow.named("app_launch").size)
    }
}
