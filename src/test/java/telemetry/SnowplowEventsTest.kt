package telemetry

import android.os.Looper
import android.util.Base64
import app.prefs.AppPreferences
import backend.BackendServer
import com.renvalio.analytics.gtm.GtmCustomTagProvider
import com.renvalio.splash.ui.SplashActivity
import com.snowplowanalytics.snowplow.tracker.Tracker
import com.snowplowanalytics.snowplow.tracker.storage.SQLiteEventStore
import host.LocalApplication
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import offersandpush.saveDatafileRollingOut

// Behavioural tracking (local flag `snow_plow_tracker`, on for New Zealand in features.json, with the feature
// rolled out in a saved Optimizely datafile): a screen view that Tag Manager fires for the Snowplow provider
// is queued by the tracker for sending; a tag for Facebook reaches its app events.
@RunWith(RobolectricTestRunner::class)
@Config(application = SnowplowEventsTest.NewZealandInstall::class, shadows = [FacebookEventsShadow::class])
class SnowplowEventsTest {

    class NewZealandInstall : LocalApplication() {
        override fun onCreate() {
            AppPreferences.getInstance(this).edit().setCountryCode("NZ").commit()
            saveDatafileRollingOut(mapOf("feature_snow_plow_tracker" to emptyMap()))
            super.onCreate()
        }
    }

    @After
    fun endProcess() = LocalApplication.endProcess()

    @Test
    fun aScreenViewTagIsQueuedByTheTrackerAndAFacebookTagLogged() {
        BackendServer.shared()
        Robolectric.buildActivity(SplashActivity::class.java).setup()

        GtmCustomTagProvider().execute(
            mutableMapOf<String, Any>("providerName" to "Snowplow", "eventName" to "trackScreenViewEvent", "setName" to "Menu", "setId" to SCREEN_ID)
        )

        val store = Tracker.instance().emitter.eventStore as SQLiteEventStore
        var screenView: JSONObject? = null
        repeat(200) {
            if (screenView != null) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            screenView = store.allEvents.map { it["eventData"] as Map<*, *> }.filter { it["e"] == "ue" }
                .map { JSONObject(String(Base64.decode(it["ue_px"] as String, Base64.URL_SAFE))).getJSONObject("data") }
                .firstOrNull { it.getString("schema").contains("screen_view") }
            Thread.sleep(20)
        }
        assertEquals("Menu", screenView!!.getJSONObject("data").getString("name"))
        assertEquals(SCREEN_ID, screenView!!.getJSONObject("data").getString("id"))

        // by the event's name, its parameters without the routing keys
        GtmCustomTagProvider().execute(mutableMapOf<String, Any>("providerName" to "Facebook", "eventName" to "fb_mobile_content_view", "fb_content_type" to "menu"))
        val (_, parameters) = FacebookEventsShadow.logged.single { it.first == "fb_mobile_content_view" }
        assertEquals(setOf("fb_content_type"), parameters.keySet())
        assertEquals("menu", parameters.getString("fb_content_type"))
    }

    private companion object {
        /** The tracker takes a screen id only as a UUID. */
        const val SCREEN_ID = "0f3c8a1e-5b7d-4e2a-9c6f-1d2e3f4a5b6c"
    }
}
