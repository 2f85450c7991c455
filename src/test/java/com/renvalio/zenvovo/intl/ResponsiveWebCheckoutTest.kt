/*
 * Drives ResponsiveZenvoVoActivity, the web checkout that a dispatcher intent opens, inside
 * LocalApplication and against the local BackendServer. Before each test a fresh account is
 * registered on that server. Each test builds the activity from checkoutIntent and then plays the
 * page's side itself. It calls the WebView client and chrome client callbacks directly and invokes
 * the NativeJsBridge registered as Android, just as the page's script would. Results are read from
 * the loaded URL, cookies, the basket_cache and apprate_prefs preferences, started intents and,
 * through recordEvents, the analytics events.
 */
package com.renvalio.zenvovo.intl

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.SslErrorHandler
import app.checkout.di4.OrdersDispatcher
import app.di5.AppComponent
import app.di5.ApplicationComponent
import app.order.OrderType
import app.prefs.AppPreferences
import auth.Credentials
import backend.BackendServer
import com.renvalio.dispatcher.CheckoutDispatcher
import host.LocalApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Date
import android.Manifest
import android.content.pm.PackageManager
import app.analytics4.Analytics
import app.clock.AnalyticsEvent
import tracking.EventSink
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class ResponsiveWebCheckoutTest {

    /** What the basket screen hands to checkout: the menu, the basket's client token and the order values. */
    private class Data : CheckoutDispatcher.DispatcherData {
        override val userAddressLine1 = "Via Roma 1"
        override val isTimeAsap = true
        override val latitude = 0.5
        override val longitude = 1.5
        override val accuracy = 2.5
        override val selectedTime = 7L
        override val userName = "Ada"
        override val version = 3
        override val userPhoneNumber = "0123"
        override val orderId = ""
        override val zoomLevel = 20.0
        override val userAddressCity = "Roma"
        /**
         * This token ends up as the basket query parameter of the checkout URL that the first test
         * checks.
         */
        override val clientToken = "basket-9"
        /**
         * COLLECTION makes the checkout URL carry collection=true.
         */
        override val orderType = OrderType.COLLECTION
        override val userAddressPostcode = "00100"
        override val distance = 17.5
        /**
         * This value becomes the menu query parameter of the checkout URL.
         */
        override val userAddressLine2: String? = "menu-5"
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * Set by signIn before every test. Its sessionProvider supplies the token the cookie must
     * carry, and its eventLogger is the analytics that recordEvents taps.
     */
    private lateinit var component: ApplicationComponent

    /**
     * The intent resolves by scheme and host to ResponsiveZenvoVoActivity in this package. The
     * dispatcher values travel as a Parcelable extra, with EXTRA_GLOBAL_BASKET set to true.
     */
    private fun checkoutIntent() = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://intl-zenvovo")).setPackage(app.packageName)
        .putExtra("EXTRA_GLOBAL_BASKET", true)
        .putExtra("EXTRA_DISPATCHER_PARAMS", Data())

    @Before
    fun signIn() {
        // Emptying the backend store lets the same address be registered again in every test.
        BackendServer.shared().store().reset()
        CookieSyncManager.createInstance(app)
        // The cast gives access to accountRepository and sessionProvider, which the tests need.
        component = AppComponent.get() as ApplicationComponent
        // Registration is a suspend call, so runBlocking waits until the account and its session
        // exist before any activity is built.
        runBlocking {
            component.accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
    }

    @Test
    fun loadsTheCheckoutWithTheSessionCookieAndAConfirmedOrderClearsTheBasketAndOpensIt() {
        // A cached basket id that the confirmation page must clear.
        app.getSharedPreferences("basket_cache", Context.MODE_PRIVATE).edit().putString("basket_id", "basket-9").commit()
        val intent = checkoutIntent()
        // The intent must reach this activity through the manifest, not just by starting the class
        // directly.
        assertEquals(ResponsiveZenvoVoActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val activity = Robolectric.buildActivity(ResponsiveZenvoVoActivity::class.java, intent).setup().get()
        val web = shadowOf(activity.webView)
        // The URL takes menu from userAddressLine2, basket from clientToken, and collection from
        // the order type.
        assertEquals("http://127.0.0.1:18080/checkout//order/user-details?menu=menu-5&basket=basket-9&collection=true", web.lastLoadedUrl)
        val cookies = CookieManager.getInstance().getCookie("http://127.0.0.1:18080/checkout/")
        // The session reaches the page as the je-at cookie on the checkout origin. The message
        // argument prints the whole cookie string if the check fails.
        assertTrue(cookies, cookies.contains("je-at=" + component.sessionProvider.getSessionToken()))

        // The page reports the flat number through the JS bridge; it is kept for the next checkout.
        (web.getJavascriptInterface("Android") as BaseZenvoVoActivity.NativeJsBridge).setUnitNumber("Flat 2")
        assertEquals("Flat 2", AppPreferences.getInstance(app).unitNumber)

        val confirmation = "http://127.0.0.1:18080/checkout/orderconfirmation/77"
        // Finishing the confirmation page is what clears the cached basket id.
        web.webViewClient.onPageFinished(activity.webView, confirmation)
        assertNull(app.getSharedPreferences("basket_cache", Context.MODE_PRIVATE).getString("basket_id", null))
        // Loading the confirmation is then taken over, as the true result shows. It becomes an
        // orders intent carrying orderId 77 from the last path segment plus the confirmation flag,
        // and the activity finishes.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(activity.webView, confirmation))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("77", next.data!!.getQueryParameter("orderId"))
        assertTrue(next.getBooleanExtra(OrdersDispatcher.EXTRA_ORDER_CONFIRMATION, false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun goingHomeWithoutClearingTheBasketKeepsIt() {
        val basket = app.getSharedPreferences("basket_cache", Context.MODE_PRIVATE)
        basket.edit().putString("basket_id", "basket-9").commit()
        val activity = Robolectric.buildActivity(ResponsiveZenvoVoActivity::class.java, checkoutIntent()).setup().get()
        (shadowOf(activity.webView).getJavascriptInterface("Android") as BaseZenvoVoActivity.NativeJsBridge).goHome(false)
        // goHome(false) leaves the basket id in place but still finishes the activity.
        assertEquals("basket-9", basket.getString("basket_id", null))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aCertificateErrorCancelsTheLoadAndShowsTheErrorView() {
        val activity = Robolectric.buildActivity(ResponsiveZenvoVoActivity::class.java, checkoutIntent()).setup().get()
        // A handler built directly, whose shadow records whether cancel or proceed was called.
        val handler = SslErrorHandler()
        val expired = SslCertificate("127.0.0.1", "127.0.0.1", Date(0), Date(0))
        // An SSL_EXPIRED error on the checkout origin must be cancelled, never proceeded with, and
        // must bring up the error container.
        shadowOf(activity.webView).webViewClient.onReceivedSslError(activity.webView, handler, SslError(SslError.SSL_EXPIRED, expired, "https://127.0.0.1:18080/checkout/"))
        assertEquals(true to false, shadowOf(handler).wasCancelCalled() to shadowOf(handler).wasProceedCalled())
        assertTrue(activity.findViewById<View>(com.renvalio.webbrowser.R.id.container_error).isShown)
    }

    /** The events the app's analytics receives from now on (the recorder goes first among its sinks). */
    private fun recordEvents(): List<AnalyticsEvent> {
        // A copy-on-write list, because the recorder is called off the test thread while waitFor
        // reads the list.
        val events = CopyOnWriteArrayList<AnalyticsEvent>()
        // sinks is private in Analytics, so it is read and replaced through reflection.
        val field = Analytics::class.java.getDeclaredField("sinks").apply { isAccessible = true }
        val analytics = component.eventLogger()
        @Suppress("UNCHECKED_CAST")
        val others = field.get(analytics) as Set<EventSink>
        // A new set is assigned rather than an element added, because the set that is read out is
        // typed as a read-only Set.
        field.set(analytics, LinkedHashSet<EventSink>().apply {
            add(object : EventSink { override fun handle(event: AnalyticsEvent) { events += event } })
            addAll(others)
        })
        return events
    }

    /**
     * Polls for up to 10 seconds, idling the main looper between 20 ms sleeps so posted work runs.
     * On timeout it returns quietly, and the assertions that follow report the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theOrderThePageReportsIsAnEcommerceTransactionWithTheVoucherOfThePaymentStep() {
        val events = recordEvents()
        val activity = Robolectric.buildActivity(ResponsiveZenvoVoActivity::class.java, checkoutIntent()).setup().get()
        val web = shadowOf(activity.webView)
        val page = web.getJavascriptInterface("Android") as BaseZenvoVoActivity.NativeJsBridge

        // Starting the pay page makes the client inject script that calls Android.getVoucherCode,
        // which the shadow records as the last loaded URL.
        web.webViewClient.onPageStarted(activity.webView, "http://127.0.0.1:18080/checkout/order/pay", null)
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.contains("Android.getVoucherCode("))
        // The test answers for the page with the voucher TAKE5.
        page.getVoucherCode("TAKE5")
        // the confirmation page asks the page for the order (its setOrderInfo answer)
        web.webViewClient.onPageFinished(activity.webView, "http://127.0.0.1:18080/checkout/orderconfirmation/77")
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.contains("Android.setOrderInfo("))
        // The order id 77 passed here becomes the transaction id.
        page.setOrderInfo("19:30", "77", "0123")
        // the analytics hands events to its sinks on a background thread
        waitFor { events.any { it.type == "Transaction" } && events.any { it.type == "Screen" && it.data["screen"] == "/orders/confirmed" } }

        // Only the order id and the voucher come from the bridge calls above. The test passes no
        // amount, item count or shipping value.
        val transaction = events.single { it.type == "Transaction" }.data
        assertEquals(listOf("77", "TAKE5", 20.0, 3),
            listOf("newTransactionId", "voucherCode", "totalAmount", "nTotalItems").map { transaction["transactionData_$it"] })
        // The ecommerce map must match exactly, types included: revenue and shipping are strings
        // while tax is a double.
        assertEquals(mapOf("purchase" to mapOf("actionField" to
            mapOf("id" to "77", "affiliation" to "App Order", "revenue" to "20.0", "tax" to 0.0, "shipping" to "2.5"))), transaction["ecommerce"])
        assertTrue(events.any { it.type == "Screen" && it.data["screen"] == "/orders/confirmed" })
    }

    @Test
    fun thePagesLocationRequestWaitsForThePermissionAndDownloadsOpenOutsideTheApp() {
        val events = recordEvents()
        val activity = Robolectric.buildActivity(ResponsiveZenvoVoActivity::class.java, checkoutIntent()).setup().get()
        val web = shadowOf(activity.webView)
        val answers = mutableListOf<Boolean>()
        val fine = Manifest.permission.ACCESS_FINE_LOCATION

        // The callback records each allow answer. At first the prompt only triggers a runtime
        // request for fine location and answers nothing.
        web.webChromeClient.onGeolocationPermissionsShowPrompt("http://127.0.0.1:18080") { _, allow, _ -> answers += allow }
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(fine), request.requestedPermissions.toList())
        assertEquals(emptyList<Boolean>(), answers)
        // the user allows it: the page gets its answer
        shadowOf(app).grantPermissions(fine)
        // The grant for request code 100 makes the pending callback answer true.
        activity.onRequestPermissionsResult(100, arrayOf(fine), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf(true), answers)
        // a later request of the page is answered without asking the user again
        web.webChromeClient.onGeolocationPermissionsShowPrompt("http://127.0.0.1:18080") { _, allow, _ -> answers += allow }
        // With the permission already held, a second prompt is answered at once and no new
        // permission request is made.
        assertEquals(listOf(true, true), answers)
        assertTrue(request === shadowOf(activity).lastRequestedPermission)
        waitFor { events.any { it.type == "Permission" } }
        // At this point exactly one Permission event has been logged, with the response Accepted.
        assertEquals(listOf("Accepted"), events.filter { it.type == "Permission" }.map { it.data["permissionResponse"] })

        // A download is not kept inside the WebView. It starts a VIEW intent for the file's URL.
        web.downloadListener.onDownloadStart("http://127.0.0.1:18080/checkout/receipt.pdf", "", "attachment", "application/pdf", 10)
        val download = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "http://127.0.0.1:18080/checkout/receipt.pdf", download.action to download.dataString)
    }

    @Test
    fun theRatePromptComesOnceFiveSecondsAfterThePageReportsTheOrderUnlessTheScreenIsLeft() {
        val ratePrefs = app.getSharedPreferences("apprate_prefs", Context.MODE_PRIVATE)
        // The launch count is preset to 1 so the test can see how many launches the order reports
        // add.
        ratePrefs.edit().putLong("launch_count", 1).commit()
        val controller = Robolectric.buildActivity(ResponsiveZenvoVoActivity::class.java, checkoutIntent()).setup()
        val bridge = shadowOf(controller.get().webView).getJavascriptInterface("Android") as BaseZenvoVoActivity.NativeJsBridge
        bridge.setOrderInfo("", "77", "")
        bridge.setOrderInfo("", "77", "")
        // Two reports of order 77 raise the count by one only.
        assertEquals(2L, ratePrefs.getLong("launch_count", 0))
        val looper = shadowOf(Looper.getMainLooper())
        // At 4.9 seconds the prompt is not there yet. Another 0.2 seconds passes the 5 second
        // delay, and the fragment is added.
        looper.idleFor(Duration.ofMillis(4_900))
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("JERateDialogFragment"))
        looper.idleFor(Duration.ofMillis(200))
        assertNotNull(controller.get().supportFragmentManager.findFragmentByTag("JERateDialogFragment"))

        // A second activity reports order 78 and is paused before the delay ends, so six seconds
        // later it still holds no prompt.
        val left = Robolectric.buildActivity(ResponsiveZenvoVoActivity::class.java, checkoutIntent()).setup()
        (shadowOf(left.get().webView).getJavascriptInterface("Android") as BaseZenvoVoActivity.NativeJsBridge).setOrderInfo("", "78", "")
        left.pause()
        looper.idleFor(Duration.ofSeconds(6))
        assertNull(left.get().supportFragmentManager.findFragmentByTag("JERateDialogFragment"))
    }
}
