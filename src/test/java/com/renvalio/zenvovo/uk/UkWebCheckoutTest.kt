/*
 * Drives ZenvoVoActivity, the web checkout that a uk-zenvovo dispatcher intent opens, inside
 * LocalApplication against the local BackendServer. The app component is built for the country
 * under test. signIn resets the backend, builds that component and registers a signed-in account.
 * launch then builds the activity and waits until the WebView has loaded a URL. The tests play the
 * page through the WebView client and JS interface. They check the loaded URL, its headers or
 * cookie, the basket cache, started intents and analytics events. UK sends the session as headers,
 * AU sends it as a cookie, and an intent without an order id leads to the basket checkout path.
 */
package com.renvalio.zenvovo.uk

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.widget.TextView
import app.di5.AppComponent
import app.di5.ApplicationComponent
import app.checkout.di4.OrdersDispatcher
import app.config.Country
import app.config2.CountryEnvironment
import app.order.OrderType
import auth.Credentials
import backend.BackendServer
import com.renvalio.dispatcher.CheckoutDispatcher
import host.LocalApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tokens.AuthTokenConverter
import app.analytics4.Analytics
import app.clock.AnalyticsEvent
import tracking.EventSink
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class UkWebCheckoutTest {

    /** What the basket screen hands to checkout: the basket's client token and order values. */
    private class Data : CheckoutDispatcher.DispatcherData {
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
        /**
         * When no order id is given, this becomes the last path segment of the basket checkout
         * URL.
         */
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
     * Each test calls this itself because the country decides which component is built. It fails
     * at once if the new account is not signed in.
     */
    private fun signIn(country: Country): ApplicationComponent {
        // Emptying the store lets the same address be registered again in every test.
        BackendServer.shared().store().reset()
        // A device's WebView allows CookieSyncManager.getInstance once it exists; Robolectric's
        // shadow needs the instance made first.
        CookieSyncManager.createInstance(app)
        // The app as it runs after switching country (the web checkout serves UK, AU and NZ).
        val component = AppComponent.create(app, country, CountryEnvironment.LOCAL, false, false) as ApplicationComponent
        // runBlocking waits for the suspend registration, so the session exists before any
        // activity is built.
        runBlocking {
            component.accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
        assertTrue(component.sessionProvider.isAuthenticated())
        return component
    }

    /**
     * Waits up to 30 seconds, running main-looper work between 20 ms sleeps, until the WebView has
     * loaded any URL. On timeout it returns anyway, leaving lastLoadedUrl null.
     */
    private fun launch(intent: Intent): ZenvoVoActivity {
        val activity = Robolectric.buildActivity(ZenvoVoActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 30_000
        while (shadowOf(activity.webView).lastLoadedUrl == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return activity
    }

    /**
     * Resolves to ZenvoVoActivity by its host. Tests add ORDER_ID to this intent to take the pay
     * path.
     */
    private fun checkoutIntent() = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://uk-zenvovo")).setPackage(app.packageName)
        .putExtra("EXTRA_GLOBAL_BASKET", true)
        .putExtra("EXTRA_DISPATCHER_PARAMS", Data())

    @After
    fun end() = LocalApplication.endProcess()

    @Test
    fun paysTheOrderInTheWebViewThenAConfirmationClearsTheBasketAndOpensTheOrder() {
        val component = signIn(Country.UK)
        // Order id 42 makes the checkout open pay/42 rather than the basket.
        val intent = checkoutIntent().putExtra("com.renvalio.app.extras.ORDER_ID", "42")
        assertEquals(ZenvoVoActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        app.getSharedPreferences("basket_cache", Context.MODE_PRIVATE).edit().putString("basket_id", "basket-7").commit()

        val activity = launch(intent)
        val web = shadowOf(activity.webView)
        // The session was checked against the backend, then the pay page loads with the user's tokens.
        assertEquals("http://127.0.0.1:18080/checkout//pay/42", web.lastLoadedUrl)
        val token = component.sessionProvider.getSessionToken()
        // UK sends the session as two headers: the raw token as JE-Bearer-Token and its
        // AuthTokenConverter form as JE-Auth-Token.
        assertEquals(token, web.lastAdditionalHttpHeaders["JE-Bearer-Token"])
        assertEquals(AuthTokenConverter(token).authToken, web.lastAdditionalHttpHeaders["JE-Auth-Token"])

        // The path form of the confirmation is taken over. It clears the cached basket, starts the
        // order screen for 42 with the confirmation flag, and finishes the activity.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(activity.webView, "http://127.0.0.1:18080/checkout/orderconfirmation/42"))
        assertNull(app.getSharedPreferences("basket_cache", Context.MODE_PRIVATE).getString("basket_id", null))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("42", next.data!!.getQueryParameter("orderId"))
        assertTrue(next.getBooleanExtra(OrdersDispatcher.EXTRA_ORDER_CONFIRMATION, false))
        assertTrue(activity.isFinishing)
    }

    /** The events the app's analytics receives from now on (the recorder goes first among its sinks). */
    private fun recordEvents(component: ApplicationComponent): List<AnalyticsEvent> {
        // A copy-on-write list, because events arrive on the analytics thread while this thread
        // reads them.
        val events = CopyOnWriteArrayList<AnalyticsEvent>()
        // sinks is private in Analytics, so it is read and replaced through reflection.
        val field = Analytics::class.java.getDeclaredField("sinks").apply { isAccessible = true }
        val analytics = component.eventLogger()
        @Suppress("UNCHECKED_CAST")
        val others = field.get(analytics) as Set<EventSink>
        field.set(analytics, LinkedHashSet<EventSink>().apply {
            add(object : EventSink { override fun handle(event: AnalyticsEvent) { events += event } })
            addAll(others)
        })
        return events
    }

    @Test
    fun theVoucherThePaymentPageShowsIsReportedWithTheCashPurchase() {
        val events = recordEvents(signIn(Country.UK))
        val activity = launch(checkoutIntent().putExtra("com.renvalio.app.extras.ORDER_ID", "44"))
        val web = shadowOf(activity.webView)

        // Paying cash: the page's payment step makes the app read the voucher field and its value from the page.
        web.webViewClient.onPageStarted(activity.webView, "http://127.0.0.1:18080/checkout/process-payment/cash", null)
        // The injected script arrives as a javascript: URL that calls back into
        // Android.getVoucherAmount.
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.startsWith("javascript:") && web.lastLoadedUrl.contains("Android.getVoucherAmount("))
        val page = web.getJavascriptInterface("Android") as ZenvoVoActivity.ZenvoVoJsInterface
        page.getVoucherCode("TAKE5")
        // Both amount forms are reported, one of them with a currency sign, and the logged
        // voucherAmount is the number 5.0.
        page.getVoucherAmount("5.00")
        page.getVoucherAmount("£5.00")
        web.webViewClient.shouldOverrideUrlLoading(activity.webView, "http://127.0.0.1:18080/checkout/orderconfirmation/44")

        // the analytics hands events to its sinks on a background thread
        val deadline = System.currentTimeMillis() + 10_000
        // Unlike launch, this wait does not idle the main looper. It only gives the analytics
        // thread up to 10 seconds.
        while (events.none { it.type == "Transaction" } && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val purchase = events.single { it.type == "Transaction" }.data
        // The Cash payment method matches the process-payment/cash step that the page started.
        assertEquals(listOf("Cash", "44", "TAKE5", 5.0),
            listOf("paymentMethod", "newTransactionId", "voucherCode", "voucherAmount").map { purchase["transactionData_$it"] })
    }

    @Test
    fun inAustraliaTheSessionGoesAsACookieAndTheMarketingChoiceRidesOnThePayUrl() {
        val component = signIn(Country.AU)
        // The false marketing extra is appended to the pay URL as optInToMarketing=false.
        val activity = launch(checkoutIntent().putExtra("com.renvalio.app.extras.ORDER_ID", "43")
            .putExtra("com.renvalio.app.extras.EXTRA_HAS_OPTED_IN_MARKETING", false))
        val web = shadowOf(activity.webView)

        assertEquals("http://127.0.0.1:18080/checkout//pay/43?optInToMarketing=false", web.lastLoadedUrl)
        // In AU no token headers go with the load. The session is set instead as the je-at cookie
        // on the checkout origin.
        assertFalse(web.lastAdditionalHttpHeaders.containsKey("JE-Bearer-Token"))
        assertFalse(web.lastAdditionalHttpHeaders.containsKey("JE-Auth-Token"))
        val token = component.sessionProvider.getSessionToken()
        assertTrue(CookieManager.getInstance().getCookie("http://127.0.0.1:18080/checkout/").contains("je-at=$token"))

        // The query form of the confirmation names the order in its orderid parameter.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(activity.webView, "http://127.0.0.1:18080/checkout/orderconfirm?orderid=43"))
        assertEquals("43", shadowOf(activity).nextStartedActivity.data!!.getQueryParameter("orderId"))
    }

    @Test
    fun withoutAnOrderTheBasketIsCheckedOutAndAnExpiredSessionShowsRetry() {
        signIn(Country.UK)
        // Without ORDER_ID the checkout opens basket/checkout followed by the client token, and
        // this UK load sends no bearer header.
        val web = shadowOf(launch(checkoutIntent()).webView)
        assertEquals("http://127.0.0.1:18080/checkout//basket/checkout/basket-7", web.lastLoadedUrl)
        assertFalse(web.lastAdditionalHttpHeaders.containsKey("JE-Bearer-Token"))

        // After this reset the backend no longer knows the stored session.
        BackendServer.shared().store().reset()
        // The activity is built directly, not through launch, because no URL is ever loaded here
        // and launch would wait its full 30 seconds.
        val activity = Robolectric.buildActivity(ZenvoVoActivity::class.java, checkoutIntent()).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        val retry = activity.findViewById<TextView>(com.renvalio.webbrowser.R.id.error_action_button_portrait)
        // Polls until the error view's button reads Retry. By then the WebView must have loaded
        // nothing.
        while (retry.text != "Retry" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("Retry", retry.text)
        assertNull(shadowOf(activity.webView).lastLoadedUrl)
    }
}
