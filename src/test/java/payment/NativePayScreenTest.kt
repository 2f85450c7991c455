/*
 * Tests the PayPal path of the native pay screen using the app's own navigation and the local
 * backend. @Before clears Braintree's static fetch flag, resets the backend store and preferences,
 * sets UK and reruns onCreate. payWithPayPalFromCustomerDetails signs Ada in, builds a basket,
 * fills the details form and taps PayPal. open() checks that the returned intent resolves to
 * NativePayActivity, builds it and waits for a total. The PayPal tests chain tapPayPal,
 * approveAtPayPal and returnToTheApp, which play the browser with OkHttp and hand the redirect
 * back through BraintreeBrowserSwitchActivity.
 */
package payment

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di5.AppComponent
import app.order.OrderType
import app.prefs.AppPreferences
import auth.Credentials
import backend.BackendServer
import basket.repository.BasketCache
import backend.IntlConsumerAddressHandler
import backend.Store
import com.braintreepayments.api.BraintreeBrowserSwitchActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.renvalio.app.JEApplication
import com.renvalio.checkout.ui.R
import com.renvalio.checkout.ui.customerdetails.view.CustomerDetailsActivity
import com.renvalio.checkout.ui.nativepay.view.NativePayActivity
import com.renvalio.dispatcher.CheckoutDispatcher
import com.renvalio.zenvovo.uk.ZenvoVoActivity
import host.LocalApplication
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The native pay screen, reached the app's way: a UK customer's details page sends the PayPal
 * choice to dispatcher://nativepay, which shows the order summary priced by the checkout and
 * checks voucher codes with it. Its PayPal button opens the stand-in gateway's approval page in
 * the browser; the page's return link brings the app back to pay the order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class NativePayScreenTest {

    /** What the basket hands to checkout (see CheckoutDispatcherData.toString for the members' meaning). */
    private class Data(
        override val clientToken: String,
        override val userAddressCity: String = "bella-napoli-islington",
        override val userAddressPostcode: String = "Bella Napoli",
        override val orderType: OrderType = OrderType.DELIVERY,
    ) : CheckoutDispatcher.DispatcherData {
        override val userAddressLine1 = "020 7946 0001"
        override val isTimeAsap = false
        override val latitude = 0.0
        override val longitude = 0.0
        override val accuracy = 1.99
        override val selectedTime = 10001L
        override val userName = "N1 9GU"
        override val version = 2
        override val userPhoneNumber = "1 Upper Street"
        override val orderId = "London"
        override val zoomLevel = 20.99
        // the minimum-order shortfall, none once the basket reaches the minimum
        override val distance = 0.0
        override val userAddressLine2: String? = null
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    private val app = RuntimeEnvironment.getApplication() as JEApplication

    /**
     * Nulls AppPreferences' private static sInstance, so the next getInstance builds new
     * preferences carrying this test's country.
     */
    private fun forgetAppPreferences() =
        AppPreferences::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)

    @Before
    fun ukApp() {
        // Braintree keeps "a configuration fetch is on its way" in a static; one an earlier test's app left
        // unanswered would keep this test's fetch from starting
        Class.forName("com.braintreepayments.api.ConfigurationManager").getDeclaredField("sFetchingConfiguration")
            .apply { isAccessible = true }.setBoolean(null, false)
        // Store reset, cached preferences dropped and UK committed synchronously before
        // app.onCreate, so startup reads the UK country and finds no earlier test's data.
        BackendServer.shared().store().reset()
        forgetAppPreferences()
        AppPreferences.getInstance(app).edit().setCountryCode("UK").commit()
        app.onCreate()
    }

    @After
    fun endProcess() {
        // Preferences are dropped again so the next test does not start from this one's.
        forgetAppPreferences()
        LocalApplication.endProcess()
    }

    /**
     * A delivery basket of two Margheritas and the San Pellegrino their spend gets free, made through the stand-in
     * basket service and kept as the menu keeps it.
     */
    private fun basket(
        body: String = """{"RestaurantSeoName":"bella-napoli-islington","ServiceType":"delivery","Products":[{"ProductId":"i-10001-1","Quantity":2},{"ProductId":"i-10001-4"}]}""",
    ): String {
        // The seo name is read back from the body, so the cache entry matches whichever restaurant
        // the caller's basket is for.
        val seoName = JsonParser.parseString(body).asJsonObject["RestaurantSeoName"].asString
        val request = Request.Builder().url(BackendServer.shared().baseUrl() + "basket")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        // use closes the response; a missing body or BasketId throws and fails the test.
        val basketId = OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject.get("BasketId").asString }
        // Stored in BasketCache so the checkout screens can find the basket by the id that Data
        // carries as clientToken.
        BasketCache(app, AppComponent.get().basketStore()).store(basketId, seoName, "", "")
        return basketId
    }

    private fun signInAda(store: Store) {
        runBlocking {
            // Registers through the app's own account repository, so both the app and the backend
            // know Ada.
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
        // The first account in the store is Ada's, since the store is reset before each test; the
        // address goes straight into the store for that account.
        IntlConsumerAddressHandler.addAddress(store, store.collection("accounts")[0].asJsonObject["id"].asString, JsonObject().apply {
            addProperty("AddressName", "Home"); addProperty("Line1", "1 Upper Street")
            addProperty("City", "London"); addProperty("ZipCode", "N1 9GU")
        })
    }

    /**
     * Idles the main looper and sleeps 20 ms a round until done() holds or 30 s pass; it does not
     * fail on timeout and leaves that to the assertion after it.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Returns the view itself if it is an EditText, otherwise the first EditText found depth-first
     * below it, or null.
     */
    private fun View.editText(): EditText? = this as? EditText
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).editText() } }

    /** The customer details page the pay screen was started from. */
    private lateinit var form: ActivityController<CustomerDetailsActivity>

    /** Customer details → PayPal → the intent the app starts for the native pay screen. */
    private fun payWithPayPalFromCustomerDetails(data: () -> Data = { Data(basket()) }): Intent {
        val store = BackendServer.shared().store()
        signInAda(store)
        // data is a lambda, so the basket is made here after Ada is signed in, and callers can
        // pass a basket of their own.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://checkout-customer-details"))
            .setPackage(app.packageName).putExtra("EXTRA_GLOBAL_BASKET", true).putExtra("EXTRA_DISPATCHER_PARAMS", data())
        // The controller is kept in form so a test can go back to this same details activity after
        // the pay screen closes.
        val details = Robolectric.buildActivity(CustomerDetailsActivity::class.java, intent).setup().also { form = it }.get()
        // The ?. keeps the wait going while the container is not yet in the layout.
        idleUntil { details.findViewById<View>(R.id.customer_details_form_container_content)?.visibility == View.VISIBLE }
        details.findViewById<View>(R.id.customer_details_form_phone).editText()!!.setText("020 7946 0000")
        details.findViewById<View>(R.id.customer_details_form_leave_note).editText()!!.setText("Ring the bell")
        // Phone and note are filled before the PayPal tap, so the form is complete.
        details.findViewById<View>(R.id.customer_details_button_pay_with_paypal).performClick()
        idleUntil { shadowOf(details).peekNextStartedActivity() != null }
        // nextStartedActivity also removes the intent from the queue, so later checks see only
        // what was started after it.
        return shadowOf(details).nextStartedActivity
    }

    /**
     * Controller of the open pay screen, set by open(); returnToTheApp pauses and resumes it, so
     * open() must run first.
     */
    private lateinit var screen: ActivityController<NativePayActivity>

    private fun open(intent: Intent): NativePayActivity {
        // Checks that the app's manifest resolves the intent to NativePayActivity before building
        // that class directly; the !! fails the test when nothing resolves.
        assertEquals(NativePayActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        screen = Robolectric.buildActivity(NativePayActivity::class.java, intent).setup()
        val activity = screen.get()
        // A non-empty total is the sign the checkout has priced the order; the ?. covers the
        // moment before the view is inflated.
        idleUntil { activity.findViewById<TextView>(R.id.text_order_total)?.text?.isNotEmpty() == true }
        return activity
    }

    @Test
    fun payingWithPayPalOpensTheOrderSummaryPricedByTheCheckout() {
        val intent = payWithPayPalFromCustomerDetails()
        // The link host and the payment-type extra are compared as one pair.
        assertEquals("nativepay" to "PayPal", intent.data!!.host to intent.getStringExtra("com.renvalio.app.extras.PAYMENT_TYPE"))

        val activity = open(intent)

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.container_content).visibility)
        assertEquals("Bella Napoli", activity.findViewById<TextView>(R.id.text_restaurant_name).text.toString())
        // the restaurant's address reads as the menu header's: street, city, postcode
        assertEquals("1 Upper Street, London, N1 9GU", activity.findViewById<TextView>(R.id.text_restaurant_address).text.toString())
        val order = BackendServer.shared().store().collection("orders").single().asJsonObject
        // The order the form made before the pay screen opened is the store's only one, and its id
        // travels in the ORDER_ID extra.
        assertEquals(order["id"].asString, intent.getStringExtra("com.renvalio.app.extras.ORDER_ID"))
        // the checkout prices the PayPal option at the basket's total: two 9.50 pizzas, the free drink and 1.99 delivery
        assertEquals("£20.99", activity.findViewById<TextView>(R.id.text_order_total).text.toString())
        // the subtotal is the basket's items' total
        assertEquals("£19", activity.findViewById<TextView>(R.id.text_order_subtotal).text.toString())
        // each amount beside its label
        assertEquals(listOf("Subtotal", "Delivery fee", "Total"), listOf(R.id.label_order_subtotal, R.id.label_order_delivery_fee, R.id.label_order_total)
            .map { activity.findViewById<TextView>(it).takeIf(View::isShown)?.text.toString() })
    }

    @Test
    fun theVoucherLinkAndTheReceiptsItemsShowInTheDesignsLinkColour() {
        val activity = open(payWithPayPalFromCustomerDetails())

        // The voucher button is a widget whose title is its expandable_title TextView.
        val link = activity.findViewById<View>(R.id.button_i_have_voucher_code).findViewById<TextView>(com.renvalio.widget.R.id.expandable_title)
        assertEquals("I have a voucher code", link.text.toString())
        // An alpha of 0xFF means the link colour is fully opaque.
        assertEquals(0xFF, Color.alpha(link.currentTextColor))
        // Collects every TextView below a view, depth-first.
        fun texts(v: View): List<TextView> = (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: listOfNotNull(v as? TextView)
        // first() fails if no receipt text reads Margherita.
        val item = texts(activity.findViewById(R.id.receipt_expandable)).first { it.text.toString() == "Margherita" }
        // The receipt item must have the same colour int as the link.
        assertEquals(link.currentTextColor, item.currentTextColor)
    }

    @Test
    fun payAnotherWayGoesBackToTheFormWhoseCashOrCardOrderReplacesTheUnpaidOne() {
        val activity = open(payWithPayPalFromCustomerDetails())
        val store = BackendServer.shared().store()
        val unpaid = store.collection("orders").single().asJsonObject["id"].asString

        // The button finishes the pay screen at once, so isFinishing is checked without idling.
        activity.findViewById<View>(R.id.button_pay_by_other_payment).performClick()
        assertTrue(activity.isFinishing)
        // form still holds the details activity the pay screen came from, and it is tapped again
        // directly.
        val details = form.get()
        details.findViewById<View>(R.id.customer_details_button_pay_with_cash_card).performClick()
        idleUntil { shadowOf(details).peekNextStartedActivity() != null }

        // the web checkout opens with the new order, which replaced the unpaid one
        val web = shadowOf(details).nextStartedActivity
        // Resolving the intent checks that the manifest sends it to ZenvoVoActivity; web?.let only
        // keeps a missing intent from throwing here.
        assertEquals(ZenvoVoActivity::class.java.name, web?.let { app.packageManager.resolveActivity(it, 0)!!.activityInfo.name })
        // single() shows the cash-or-card choice left one order in the store, not two.
        val order = store.collection("orders").single().asJsonObject
        assertEquals(order["id"].asString, web.getStringExtra("com.renvalio.app.extras.ORDER_ID"))
        // A new id means the unpaid order was replaced rather than reused.
        assertTrue(order["id"].asString != unpaid)
    }

    @Test
    fun aCollectionOrdersPayScreenShowsItsCollectionTime() {
        // A collection basket of only two i-10001-1 items, with orderType set to match.
        val activity = open(payWithPayPalFromCustomerDetails {
            Data(basket("""{"RestaurantSeoName":"bella-napoli-islington","ServiceType":"collection","Products":[{"ProductId":"i-10001-1","Quantity":2}]}"""), orderType = OrderType.COLLECTION)
        })
        // the collection time beside its icon
        val time = activity.findViewById<TextView>(R.id.text_order_estimated_time)
        // The shown text is the failure message.
        assertTrue(time.text.toString(), time.text.startsWith("Collection"))
        // compoundDrawables[0] is the left drawable.
        assertNotNull(time.compoundDrawables[0])
    }

    @Test
    fun aVoucherCodeTheCheckoutDoesNotKnowIsRefusedUnderTheField() {
        val activity = open(payWithPayPalFromCustomerDetails())
        val store = BackendServer.shared().store()

        // SAVE10 is a code the checkout does not know.
        activity.findViewById<EditText>(R.id.voucher_code_edit_text).setText("SAVE10")
        activity.findViewById<View>(R.id.button_add_voucher_code).performClick()
        val error = activity.findViewById<TextView>(R.id.voucher_error_message)
        idleUntil { error.visibility == View.VISIBLE }

        assertEquals("This voucher can't be used.", error.text.toString())
        // The success message stays hidden when the code is refused.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.voucher_message).visibility)
        // A refused voucher leaves the order unpaid.
        assertEquals("AWAITING_PAYMENT", store.collection("orders").single().asJsonObject["status"].asString)
    }

    @Test
    fun aVoucherTheCheckoutKnowsIsAcceptedAndTakenOffTheTotal() {
        val activity = open(payWithPayPalFromCustomerDetails())

        // data.json's voucher TAKE5 is worth 5.00
        activity.findViewById<EditText>(R.id.voucher_code_edit_text).setText("TAKE5")
        activity.findViewById<View>(R.id.button_add_voucher_code).performClick()
        val message = activity.findViewById<TextView>(R.id.voucher_message)
        // Waits for the success message, not the error label.
        idleUntil { message.visibility == View.VISIBLE }

        assertEquals(View.GONE, activity.findViewById<View>(R.id.voucher_error_message).visibility)
        // Whole-pound amounts show without pence, as with "-£5" here and "£19" for the subtotal.
        assertEquals("Voucher" to "-£5", activity.findViewById<TextView>(R.id.label_order_voucher).text.toString() to activity.findViewById<TextView>(R.id.text_order_voucher).text.toString())
        // 20.99 less the 5.00 voucher gives £15.99.
        assertEquals("£15.99", activity.findViewById<TextView>(R.id.text_order_total).text.toString())
        // paid by PayPal, the order keeps the voucher that priced it
        returnToTheApp(approveAtPayPal(tapPayPal(activity), "ada@example.com", "15.99"))
        // The test takes the pay screen finishing as the payment being done.
        idleUntil { activity.isFinishing }
        // The ?. turns a missing voucherCode into a mismatch with null instead of an exception.
        assertEquals("TAKE5", BackendServer.shared().store().collection("orders").single().asJsonObject["voucherCode"]?.asString)
    }

    @Test
    fun theRestaurantsServiceChargeIsListedAsAnAdjustmentAndPricedIntoTheTotal() {
        // Spice Garden charges 0.50 service and 0.99 delivery once the items reach 25.00: 2 x 10.95 + 11.50 = 33.40
        val body = """{"RestaurantSeoName":"spice-garden-manchester","ServiceType":"delivery","Products":[{"ProductId":"i-10002-1","Quantity":2},{"ProductId":"i-10002-2"}]}"""
        // The two extra arguments put this restaurant's seo name and name in place of Bella
        // Napoli's defaults.
        val activity = open(payWithPayPalFromCustomerDetails { Data(basket(body), "spice-garden-manchester", "Spice Garden") })

        val rows = activity.findViewById<RecyclerView>(R.id.adjustments_recycler_view)
        assertEquals(View.VISIBLE, rows.visibility)
        // Measured at 1000 px wide and laid out by hand, because a RecyclerView creates its row
        // views only during layout; without this, getChildAt(0) would be null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 1000, rows.measuredHeight)
        val row = rows.getChildAt(0)
        // There is exactly one adjustment row: the service charge.
        assertEquals(1, rows.adapter!!.itemCount)
        assertEquals("Service charge" to "£0.50",
            row.findViewById<TextView>(R.id.adjustment_name).text.toString() to row.findViewById<TextView>(R.id.adjustment_value).text.toString())
        // the payment option carries no fee of its own, so its fee row stays hidden
        assertEquals(View.GONE, activity.findViewById<View>(R.id.text_order_service_charge).visibility)
        // 33.40 for the items, plus 0.50 service and 0.99 delivery, gives £34.89.
        assertEquals("£34.89", activity.findViewById<TextView>(R.id.text_order_total).text.toString())
        assertEquals("£33.40", activity.findViewById<TextView>(R.id.text_order_subtotal).text.toString())
    }

    /** A browser on the device, which the PayPal approval page opens in. */
    private fun installBrowser() {
        val pm = shadowOf(app.packageManager)
        val browser = ComponentName("com.example.browser", "com.example.browser.Main")
        pm.addActivityIfNotPresent(browser)
        // A filter for VIEW intents on http and https with the DEFAULT and BROWSABLE categories,
        // so a web link resolves to this activity.
        pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https")
        })
    }

    /** Native pay → PayPal button → the approval page the app opens in the browser. */
    private fun tapPayPal(activity: NativePayActivity): Uri {
        installBrowser()
        val button = activity.findViewById<View>(R.id.button_pay_with_paypal)
        button.performClick()
        // The browser intent is looked up in the application's started-activity queue, not the pay
        // screen's.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val started = shadowOf(app).nextStartedActivity
        // The intent must be a VIEW that resolves to the browser installed above, not to the app
        // itself.
        assertEquals(Intent.ACTION_VIEW to "com.example.browser",
            started.action to app.packageManager.resolveActivity(started, 0)!!.activityInfo.packageName)
        // The intent's URL is the approval page, with the payment token in its query.
        return started.data!!
    }

    /** The browser's part: the approval page's form posted for the buyer, and the page it redirects to. */
    private fun approveAtPayPal(approval: Uri, email: String, amount: String = "20.99"): String {
        // Redirects are not followed, so the redirect's Location can be handed to the app the way
        // a browser would.
        val client = OkHttpClient.Builder().followRedirects(false).build()
        val page = client.newCall(Request.Builder().url(approval.toString()).build()).execute().use { it.body!!.string() }
        // The page must show the amount to approve; the default of 20.99 matches the basket priced
        // without a voucher.
        assertTrue(page, page.contains("Pay $amount GBP"))
        // Posts the link's token and the buyer's email to the same URL with its query removed.
        val form = FormBody.Builder().add("token", approval.getQueryParameter("token")!!).add("email", email).build()
        val post = Request.Builder().url(approval.buildUpon().clearQuery().build().toString()).post(form).build()
        // The !! fails the test if the post does not answer with a Location.
        return client.newCall(post).execute().use { it.header("Location")!! }
    }

    /** The browser hands the return link to the app, which comes back to the native pay screen. */
    private fun returnToTheApp(link: String) {
        // BROWSABLE is added as a browser would add it, so only activities that accept browser
        // links match.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        // The return link must resolve to Braintree's browser-switch activity.
        assertEquals(BraintreeBrowserSwitchActivity::class.java.name, target)
        // Only create() runs for the switch activity; that is the step that hands it the link.
        Robolectric.buildActivity(BraintreeBrowserSwitchActivity::class.java, intent).create()
        // Pausing and resuming the pay screen plays the app coming back to the foreground, which
        // the test relies on to deliver the browser result.
        screen.pause().resume()
    }

    @Test
    fun payPalOpensItsApprovalPageForTheOrderTotalAndDeliveryAddress() {
        val activity = open(payWithPayPalFromCustomerDetails())
        // The PayPal button must be shown before it is tapped.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.button_pay_with_paypal).visibility)

        val approval = tapPayPal(activity)

        // The approval link's path and token name the payment the backend created for the order.
        assertEquals("/checkoutnow", approval.path)
        val payment = BackendServer.shared().store().collection("payPalPayments").single().asJsonObject
        assertEquals(payment["id"].asString, approval.getQueryParameter("token"))
        // Amount and currency as the backend stored them: 20.99 GBP for the basket priced without
        // a voucher.
        assertEquals("20.99 GBP", payment["amount"].asString + " " + payment["currency"].asString)
        val address = payment["shippingAddress"].asJsonObject
        // The shipping address carries Ada's full name, her postcode and the country GB.
        assertEquals(listOf("Ada Lovelace", "N1 9GU", "GB"), listOf("recipient_name", "postal_code", "country_code").map { address[it].asString })
        // Opening the approval page shows no error.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.label_error_message).visibility)
    }

    @Test
    fun approvingAtPayPalPaysTheOrderAndOpensIt() {
        val activity = open(payWithPayPalFromCustomerDetails())
        val store = BackendServer.shared().store()

        returnToTheApp(approveAtPayPal(tapPayPal(activity), "ada@example.com"))
        // The test takes the pay screen finishing as the payment being done, waiting up to 30 s.
        idleUntil { activity.isFinishing }

        val order = store.collection("orders").single().asJsonObject
        // The order is accepted and marked as paid by PayPal.
        assertEquals("ACCEPTED" to "PayPal", order["status"].asString to order["paymentType"].asString)
        // the payment went with the payer and the device data the data collector gathered
        assertEquals("ada@example.com", order["payerEmail"].asString)
        assertTrue(order["braintreeDeviceData"].asString, order["braintreeDeviceData"].asString.contains("correlation_id"))
        // and an empty risk id: the UK starts no fingerprint SDK (local flag garsatia off)
        assertEquals("", order["deviceId"].asString)
        // The store holds exactly one nonce, and the payment used it up.
        assertTrue(store.collection("payPalNonces").single().asJsonObject["consumed"].asBoolean)
        // The order screen is the next activity started from the application.
        assertEquals("orders", shadowOf(app).nextStartedActivity.data!!.host)
    }

    @Test
    fun cancellingAtPayPalLeavesTheOrderUnpaidAndThePayPalButtonReady() {
        val activity = open(payWithPayPalFromCustomerDetails())
        val approval = tapPayPal(activity)
        val button = activity.findViewById<View>(R.id.button_pay_with_paypal)
        // The PayPal button stays disabled until the browser flow comes back.
        assertFalse(button.isEnabled)

        // the approval page's cancel link, which sends the browser back to the app
        val page = OkHttpClient().newCall(Request.Builder().url(approval.toString()).build()).execute().use { it.body!!.string() }
        // The first href on the approval page is taken as its cancel link.
        returnToTheApp(Regex("href=\"([^\"]+)\"").find(page)!!.groupValues[1])
        // The button coming back enabled is the sign that the cancel reached the screen.
        idleUntil { button.isEnabled }

        assertEquals(View.VISIBLE, button.visibility)
        // Cancelling leaves the order unpaid.
        assertEquals("AWAITING_PAYMENT", BackendServer.shared().store().collection("orders").single().asJsonObject["status"].asString)
    }
}
