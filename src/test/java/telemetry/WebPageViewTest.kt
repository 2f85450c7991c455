/*
 * Opens the checkout web screen as the basket would and checks its page-view analytics. The local
 * backend's store is reset and an account is registered through the UK component, then the
 * checkout activity is opened by a dispatcher deep-link intent carrying basket data and an order
 * id. Once its WebView has loaded a URL, the test calls the WebView client's onPageFinished by
 * hand. FirebaseEventsShadow records the analytics events that result.
 */
package telemetry

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.webkit.CookieSyncManager
import app.config.Country
import app.config2.CountryEnvironment
import app.di5.AppComponent
import app.di5.ApplicationComponent
import app.order.OrderType
import auth.Credentials
import backend.BackendServer
import com.renvalio.dispatcher.CheckoutDispatcher
import com.renvalio.zenvovo.uk.ZenvoVoActivity
import host.LocalApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Page views inside the web checkout: each page the WebView finishes is sent as an AppPage event
// named by the page's path.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class, shadows = [FirebaseEventsShadow::class])
class WebPageViewTest {

    /** What the basket screen hands to checkout. */
    private class Data : CheckoutDispatcher.DispatcherData {
        /**
         * Values the checkout reads from the basket; writeToParcel writes nothing, so only
         * in-process reads of this object see them.
         */
        override val userAddressLine1 = "1 High St"
        override val isTimeAsap = true
        override val latitude = 0.0
        override val longitude = 1.5
        override val accuracy = 2.5
        override val selectedTime = 7L
        override val userName = "Ada"
        override val version = 3
        override val userPhoneNumber = "0123"
        override val orderId = ""
        override val zoomLevel = 20.0
        override val userAddressCity = "London"
        override val clientToken = "basket-7"
        override val orderType = OrderType.DELIVERY
        override val userAddressPostcode = "EC1"
        override val distance = 17.5
        override val userAddressLine2: String? = null
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * FirebaseEventsShadow.logged is reached through the class and outlives a single test, so
     * clearing it first keeps the final AppPage count to this test's own events.
     */
    @Before
    fun clear() = FirebaseEventsShadow.logged.clear()

    @After
    fun endProcess() = LocalApplication.endProcess()

    @Test
    fun eachFinishedPageIsSentAsAnAppPageByItsPath() {
        // Empties the store so registration does not meet an account left by an earlier test.
        BackendServer.shared().store().reset()
        // CookieSyncManager.getInstance throws unless createInstance has run first.
        CookieSyncManager.createInstance(app)
        // The cast reaches accountRepository, which the registration below needs.
        val component = AppComponent.create(app, Country.UK, CountryEnvironment.LOCAL, false, false) as ApplicationComponent
        // runBlocking waits for the account to exist before checkout opens.
        runBlocking {
            component.accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
        // Setting the package keeps the dispatcher URI resolving inside this app.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://uk-zenvovo")).setPackage(app.packageName)
            .putExtra("EXTRA_GLOBAL_BASKET", true)
            .putExtra("EXTRA_DISPATCHER_PARAMS", Data())
            .putExtra("com.renvalio.app.extras.ORDER_ID", "42")
        val activity = Robolectric.buildActivity(ZenvoVoActivity::class.java, intent).setup().get()
        val web = shadowOf(activity.webView)
        // Up to 1500 rounds of idling the main looper plus a 20 ms sleep, so at least 30 s of
        // sleeping before giving up; it stops early once a URL has loaded.
        repeat(1500) {
            if (web.lastLoadedUrl != null) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // the WebView finishes the pay page, then a page without a path
        web.webViewClient.onPageFinished(activity.webView, web.lastLoadedUrl + "?step=card")
        // about:blank has no path, so it must add no AppPage event.
        web.webViewClient.onPageFinished(activity.webView, "about:blank")

        // The query added to the first finished URL does not appear in pageName.
        assertEquals("/checkout//pay/42", FirebaseEventsShadow.await("AppPage").getString("pageName"))
        // Exactly one event: the about:blank finish added none.
        assertEquals(1, FirebaseEventsShadow.named("AppPage").size)
    }
}
