package payment

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics4.Analytics
import app.clock.AnalyticsEvent
import app.di5.AppComponent
import app.prefs.AppPreferences
import backend.BackendServer
import com.renvalio.app.JEApplication
import com.renvalio.home.HomeActivity
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tracking.EventSink
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Google Pay's readiness check: each time the UK app comes to the foreground it asks the wallet
 * whether Google Pay is ready and reports the answer with the user's automatic-login event. The
 * wallet (its stand-in here) is never ready, so the event says Google Pay is not available.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class GooglePayReadinessTest {

    @After
    fun endProcess() {
        // the process lifecycle is one per JVM here: later tests' apps find it no longer in the foreground
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        forgetAppPreferences()
        LocalApplication.endProcess()
    }

    private fun forgetAppPreferences() =
        AppPreferences::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)

    @Test
    fun theForegroundedUkAppReportsThatGooglePayIsNotReady() {
        BackendServer.shared()
        val app = RuntimeEnvironment.getApplication() as JEApplication
        forgetAppPreferences()
        AppPreferences.getInstance(app).edit().setCountryCode("UK").commit()
        app.onCreate()
        // what the startup provider of a device's merged manifest does: the process lifecycle follows the activities
        ProcessLifecycleInitializer().create(app)
        val events = CopyOnWriteArrayList<AnalyticsEvent>()
        // the recorder goes first among the sinks, so what the others do with an event cannot keep it away
        val field = Analytics::class.java.getDeclaredField("sinks").apply { isAccessible = true }
        val analytics = AppComponent.get().eventLogger()
        @Suppress("UNCHECKED_CAST")
        val others = field.get(analytics) as Set<EventSink>
        field.set(analytics, LinkedHashSet<EventSink>().apply {
            add(object : EventSink { override fun handle(event: AnalyticsEvent) { events += event } })
            addAll(others)
        })

        Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://global_home"))).setup()
        val deadline = System.currentTimeMillis() + 30_000
        while (events.none { it.type == "login_automatic" } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertTrue(events.map { it.type }.toString(), events.any { it.type == "login_automatic" })
        val login = events.first { it.type == "login_automatic" }
        assertEquals("Google Pay not available" to false, login.data["userData_paymentStatus"] to login.data["userData_loggedIn"])
    }
}
