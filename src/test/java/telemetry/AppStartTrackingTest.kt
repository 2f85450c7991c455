package telemetry

import android.os.Bundle
import android.os.Looper
import app.clientid.ClientIdRecorder
import app.log.LogQueue
import backend.BackendServer
import com.adjust.sdk.Adjust
import com.renvalio.analytics.gtm.GtmCustomTagProvider
import com.renvalio.splash.ui.SplashActivity
import host.LocalApplication
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.InvocationTargetException
import java.time.Duration
import app.di5.AppComponent as AC

// The start's tracking set-up: the Google Analytics client id recorded for the experiments, Adjust
// turned on (no consent is asked while the data-consent experiment is off), and the experiment
// client's start timed and the server calls logged for the logging service; a Tag Manager tag run
// before the start is reported by the start's GTM set-up.
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTrackingTest.NewProcess::class, shadows = [FirebaseEventsShadow::class, CrashlyticsShadow::class])
class AppStartTrackingTest {

    /** A new process: Adjust is off until the app turns it on, and Tag Manager runs a tag before the app's start. */
    class NewProcess : LocalApplication() {
        override fun onCreate() {
            Adjust.setEnabled(false)
            CrashlyticsShadow.recorded.clear()
            earlyTag = runCatching { GtmCustomTagProvider() }.exceptionOrNull()
            super.onCreate()
        }
    }

    @Before
    fun clear() = FirebaseEventsShadow.logged.clear()

    @After
    fun endProcess() = LocalApplication.endProcess()

    private companion object {
        var earlyTag: Throwable? = null
    }

    @Test
    fun theStartSetsUpAnalyticsAttributionAndTimers() {
        BackendServer.shared()
        Robolectric.buildActivity(SplashActivity::class.java).setup()

        assertEquals(36, ClientIdRecorder.clientId!!.length)
        assertEquals("GA_TRACKING_ID_${AC.get().country.name}", ClientIdRecorder.trackingId)
        val lines = mutableListOf<JSONObject>()
        val queue = LogQueue()
        repeat(300) {
            if (Adjust.isEnabled() && lines.any { it.optString("Message") == "Optimizely Synchronous Init" } &&
                lines.any { it.optString("Module") == "Networking" }) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // a line still being written reads empty: it is taken on a later round
            while (queue.pendingCount() > 0 && !queue.peek().isNullOrEmpty()) lines += JSONObject(queue.poll()!!)
            Thread.sleep(20)
        }
        assertTrue(Adjust.isEnabled())
        // the tag that came before the start is refused, and the start's GTM set-up reports it
        assertTrue(earlyTag is InvocationTargetException)
        assertEquals(listOf("GTM tag triggered before the application was ready to process it"),
            CrashlyticsShadow.recorded.filter { it.message.orEmpty().startsWith("GTM") }.map { it.message })
        val timing = lines.first { it.optString("Message") == "Optimizely Synchronous Init" }
        assertEquals("Performance", timing.getString("Module"))
        assertTrue(timing.getLong("ResponseTime") >= 0)
        // the start's server calls are logged with their outcome
        val call = lines.first { it.optString("Module") == "Networking" }
        assertTrue(call.toString(), call.getString("Url").startsWith(BackendServer.shared().baseUrl()))
        assertTrue(call.toString(), call.getInt("StatusCode") > 0 && call.getString("HttpMethod").isNotEmpty())
    }

    @Test
    fun aTagThatTagManagerFiresGoesToTheProviderItNamesWithItsEcommerceBundles() {
        BackendServer.shared()
        Robolectric.buildActivity(SplashActivity::class.java).setup()

        // Tag Manager's container creates the custom tag class by name and runs it with the tag's values
        GtmCustomTagProvider().execute(
            mutableMapOf<String, Any>(
                "providerName" to "FirebaseAnalytics", "eventName" to "ecommerce", "action" to "begin_checkout",
                "product.item_id" to "10004", "ecommerce.value" to 12.5, "promotion.promotion_name" to "spring"
            )
        )

        val event = FirebaseEventsShadow.await("begin_checkout")
        assertEquals(12.5, event.getDouble("value"), 0.0)
        assertEquals("10004", event.getParcelableArrayList<Bundle>("items")!!.single().getString("item_id"))
        assertEquals("spring", event.getParcelableArrayList<Bundle>("promotions")!!.single().getString("promotion_name"))
    }
}
