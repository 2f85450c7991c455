package payment

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.webkit.CookieManager
import app.cookies.CookiesPreferenceRepository
import app.di5.AppComponent
import app.di5.ApplicationComponent
import app.order.OrderType
import backend.BackendServer
import com.google.gson.JsonParser
import com.optimizely.ab.android.datafile_handler.DefaultDatafileHandler
import com.optimizely.ab.android.shared.DatafileConfig
import com.renvalio.dispatcher.CheckoutDispatcher
import com.renvalio.zenvovo.intl.ResponsiveZenvoVoActivity
import consent.usecase.GetAllCookiesPreferenceUseCase
import host.LocalApplication
import kotlinx.coroutines.runBlocking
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

// The web checkout with the data consent feature on, as the app gets it: a saved Optimizely datafile
// rolling feature_data_consent out to everyone (its local flag is on in features.json).
@RunWith(RobolectricTestRunner::class)
@Config(application = CheckoutConsentCookieTest.ConsentInstall::class)
class CheckoutConsentCookieTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The datafile is saved ahead of super.onCreate so it is already stored when the app's startup
     * runs.
     */
    class ConsentInstall : LocalApplication() {
        override fun onCreate() {
            // Starts from the bundled datafile, keeping all its flags and rollouts, and appends
            // one flag and its rollout.
            val raw = resources.openRawResource(com.renvalio.configuration.api.R.raw.optimizely_datafile).reader().readText()
            val datafile = JsonParser.parseString(raw).asJsonObject
            datafile.getAsJsonArray("featureFlags").add(JsonParser.parseString(
                """{ "id": "fp11", "key": "feature_data_consent", "rolloutId": "rp11", "experimentIds": [], "variables": [] }"""))
            // One running rule with no audiences, and a traffic allocation ending at 10000, the
            // top of Optimizely's bucket range, so every user is bucketed into the single
            // featureEnabled variation.
            datafile.getAsJsonArray("rollouts").add(JsonParser.parseString(
                """{ "id": "rp11", "experiments": [ { "id": "ep11", "key": "ep11", "layerId": "rp11", "status": "Running",
                  "audienceIds": [], "forcedVariations": {}, "trafficAllocation": [ { "entityId": "vp11", "endOfRange": 10000 } ],
                  "variations": [ { "id": "vp11", "key": "on", "featureEnabled": true, "variables": [] } ] } ] }"""))
            val sdkKey = getString(com.renvalio.configuration.api.R.string.optimizely_sdk_id)
            // Stored under the SDK key from the app's string resources, with no environment key.
            DefaultDatafileHandler().saveDatafile(this, DatafileConfig(null, sdkKey), datafile.toString())
            super.onCreate()
        }
    }

    /** What the basket screen hands to checkout. */
    private class Data : CheckoutDispatcher.DispatcherData {
        override val userAddressLine1 = "Via Roma 1"; override val isTimeAsap = true; override val latitude = 0.5
        override val longitude = 1.5; override val accuracy = 2.5; override val selectedTime = 7L
        override val userName = "Ada"; override val version = 3; override val userPhoneNumber = "0123"
        override val orderId = ""; override val zoomLevel = 20.0; override val userAddressCity = "Roma"
        override val clientToken = "basket-9"; override val orderType = OrderType.COLLECTION
        override val userAddressPostcode = "00100"; override val distance = 17.5; override val userAddressLine2: String? = "menu-5"
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    @After
    fun end() = LocalApplication.endProcess()

    @Test
    fun eachCheckoutPageStartsWithTheUsersCookieConsent() {
        // Resets the shared backend store, which outlives a single test.
        BackendServer.shared().store().reset()
        val component = AppComponent.get() as ApplicationComponent
        // The experiment manager starts from the saved datafile on its own thread.
        for (i in 0 until 200) {
            // Polls up to 200 rounds of 50 ms, about 10 s, idling the main looper each round so
            // work posted there can run; on timeout it falls through, and the cookie assertions
            // fail instead.
            if (component.experimentManager.isFeatureEnabled2("feature_data_consent")) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        component.featureStore.clear()
        // setPackage keeps resolution inside this app; the global-basket flag and the parcelable
        // Data are the extras the checkout reads.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://intl-zenvovo")).setPackage(app.packageName)
            .putExtra("EXTRA_GLOBAL_BASKET", true).putExtra("EXTRA_DISPATCHER_PARAMS", Data())
        // setup() takes the activity through create, start and resume, so its web view and client
        // exist before they are read.
        val activity = Robolectric.buildActivity(ResponsiveZenvoVoActivity::class.java, intent).setup().get()
        val web = shadowOf(activity.webView)
        // A lambda so that each call reads the current cookie string; orEmpty turns a missing
        // cookie into an empty string, which the contains checks then fail on.
        val cookies = { CookieManager.getInstance().getCookie("127.0.0.1").orEmpty() }

        // No choice made yet: the page is told only the necessary cookies are allowed.
        web.webViewClient.onPageStarted(activity.webView, web.lastLoadedUrl, null)
        // The cookie string doubles as the failure message.
        assertTrue(cookies(), cookies().contains("cookie_consent=necessary"))

        // Blocks until the use case has finished with the app's own preferences and dispatchers,
        // so its result is in place before the next page starts.
        runBlocking { GetAllCookiesPreferenceUseCase(CookiesPreferenceRepository(component.sharedPreferences, component.dispatchers()))() }
        // A second page on the same host; its start must replace the necessary value rather than
        // add a second cookie_consent entry, which the next two assertions check.
        web.webViewClient.onPageStarted(activity.webView, "http://127.0.0.1:18080/checkout/order/pay", null)
        assertTrue(cookies(), cookies().contains("cookie_consent=full"))
        assertEquals(false, cookies().contains("cookie_consent=necessary"))
    }
}
