/*
 * Runs the Google Pay checkout against the local backend, with PaymentsClient told by each test
 * what its payment sheet returns or that it fails. @Before resets the backend store, forces the UK
 * country by dropping the cached AppPreferences singleton, reruns app.onCreate and registers a
 * Play services package. Helpers create a basket over HTTP, register Ada, fill the customer
 * details form and follow the intent it starts into a NativePayActivity built by hand. Results are
 * read from the screens' views and from the store's orders and googlePayTokens; @After clears the
 * sheet answer, destroys each opened activity and ends the process.
 */
package payment

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.checkout.action.CustomerDetailsState
import app.checkout.ui.CustomerDetailsViewModel
import app.di5.AppComponent
import app.order.OrderType
import app.prefs.AppPreferences
import auth.Credentials
import backend.BackendServer
import backend.IntlConsumerAddressHandler
import basket.repository.BasketCache
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.wallet.PaymentsClient
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.renvalio.app.JEApplication
import com.renvalio.checkout.ui.R
import com.renvalio.checkout.ui.customerdetails.view.CustomerDetailsActivity
import com.renvalio.checkout.ui.nativepay.view.NativePayActivity
import com.renvalio.dispatcher.CheckoutDispatcher
import host.LocalApplication
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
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
 * Paying with Google Pay, the app's way: on a device with Google Play services, a UK customer's
 * details page offers Google Pay; a tap opens the wallet's payment sheet, whose payment data takes
 * the order to the native pay screen, and placing the order there sends the sheet's token to the
 * checkout, which charges the order; once its status is accepted the order opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class GooglePayPaymentTest {

    /** What the basket hands to checkout (see CheckoutDispatcherData.toString for the members' meaning). */
    private class Data(override val clientToken: String) : CheckoutDispatcher.DispatcherData {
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
        override val userAddressCity = "bella-napoli-islington"
        override val orderType = OrderType.DELIVERY
        override val userAddressPostcode = "Bella Napoli"
        override val distance = 19.0
        override val userAddressLine2: String? = null
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    /** What the payment sheet hands back when the buyer picks a Visa card (the Google Pay API's PaymentData JSON). */
    private val visaChosen = """{"apiVersion":2,"apiVersionMinor":0,"paymentMethodData":{"type":"CARD","description":"Visa •••• 1111",
        "info":{"cardNetwork":"VISA","cardDetails":"1111"},
        "tokenizationData":{"type":"PAYMENT_GATEWAY","token":"{\"protocolVersion\":\"ECv2\",\"signedMessage\":\"m-1\"}"}}}"""

    /**
     * The same payment data with another card description and signedMessage, so a stored token
     * with m-2 shows that this answer, not the Visa one, was used.
     */
    private val mastercardChosen = visaChosen.replace("Visa •••• 1111", "Mastercard •••• 4444").replace("m-1", "m-2")

    private val app = RuntimeEnvironment.getApplication() as JEApplication
    /**
     * Every controller built here, added before setup runs, so teardown destroys each one even
     * when setup or a later step throws.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /**
     * Nulls AppPreferences' private static sInstance by reflection, so the next getInstance builds
     * it afresh instead of returning one left by an earlier test.
     */
    private fun forgetAppPreferences() =
        AppPreferences::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)

    @Before
    fun ukAppOnADeviceWithPlayServices() {
        // Order matters: the preferences are dropped and UK is committed synchronously before
        // app.onCreate, so startup reads the UK country.
        BackendServer.shared().store().reset()
        forgetAppPreferences()
        AppPreferences.getInstance(app).edit().setCountryCode("UK").commit()
        app.onCreate()
        // A package named com.google.android.gms in Robolectric's package manager is what makes
        // the device look as if it has Play services.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
    }

    @After
    fun endProcess() {
        // The sheet answer is held on PaymentsClient itself, not on this test instance, so it is
        // cleared here before the next test.
        PaymentsClient.answerPaymentSheetForTests(null)
        // Pause, stop and destroy, in lifecycle order, for each activity this test opened.
        opened.forEach { it.pause().stop().destroy() }
        forgetAppPreferences()
        LocalApplication.endProcess()
    }

    /**
     * Posts a delivery basket of two i-10001-1 items, reads BasketId from the reply and stores it
     * in BasketCache for the restaurant, so checkout finds the basket whose id Data carries as
     * clientToken.
     */
    private fun basket(): String {
        val body = """{"RestaurantSeoName":"bella-napoli-islington","ServiceType":"delivery","Products":[{"ProductId":"i-10001-1","Quantity":2}]}"""
        val request = Request.Builder().url(BackendServer.shared().baseUrl() + "basket")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        // use closes the response; a missing body or BasketId throws and fails the test.
        val basketId = OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject.get("BasketId").asString }
        BasketCache(app, AppComponent.get().basketStore()).store(basketId, "bella-napoli-islington", "", "")
        return basketId
    }

    private fun signInAda() {
        val store = BackendServer.shared().store()
        runBlocking {
            // Registers through the app's own account repository, so both the app and the backend
            // know Ada.
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
        // The first account in the store is Ada's, since @Before reset the store; the address goes
        // straight into the store for that account.
        IntlConsumerAddressHandler.addAddress(store, store.collection("accounts")[0].asJsonObject["id"].asString, JsonObject().apply {
            addProperty("AddressName", "Home"); addProperty("Line1", "1 Upper Street")
            addProperty("City", "London"); addProperty("ZipCode", "N1 9GU")
        })
    }

    /**
     * Idles the main looper and sleeps 20 ms a round until done() holds or 30 s pass; it returns
     * quietly on timeout, so the next assertion is what fails.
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
     * among its children, or null; the form's ids can name a wrapper around the input.
     */
    private fun View.editText(): EditText? = this as? EditText
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).editText() } }

    /** The signed-in customer's details page for a basket, filled in, with the Google Pay option shown. */
    private fun customerDetails(): CustomerDetailsActivity {
        signInAda()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://checkout-customer-details"))
            .setPackage(app.packageName).putExtra("EXTRA_GLOBAL_BASKET", true).putExtra("EXTRA_DISPATCHER_PARAMS", Data(basket()))
        val details = Robolectric.buildActivity(CustomerDetailsActivity::class.java, intent).also { opened += it }.setup().get()
        // The ?. keeps the wait going while the container is not yet in the layout.
        idleUntil { details.findViewById<View>(R.id.customer_details_form_container_content)?.visibility == View.VISIBLE }
        // The !! fails the test at once if the field holds no EditText.
        details.findViewById<View>(R.id.customer_details_form_phone).editText()!!.setText("020 7946 0000")
        details.findViewById<View>(R.id.customer_details_form_leave_note).editText()!!.setText("Ring the bell")
        // Google Pay must be offered before any test taps it; this depends on the Play services
        // package installed in @Before.
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.customer_details_button_pay_with_gpay).visibility)
        return details
    }

    @Test
    fun theSheetsTokenPaysTheOrderAndOpensIt() {
        // Set before the details screen exists, so the tap below gets the Visa payment data.
        PaymentsClient.answerPaymentSheetForTests(visaChosen)
        val details = customerDetails()

        details.findViewById<View>(R.id.customer_details_button_pay_with_gpay).performClick()
        // peek leaves the intent queued, so nextStartedActivity on the next line can take it.
        idleUntil { shadowOf(details).peekNextStartedActivity() != null }
        val intent = shadowOf(details).nextStartedActivity
        assertEquals("nativepay" to "GooglePay", intent.data!!.host to intent.getStringExtra("com.renvalio.app.extras.PAYMENT_TYPE"))

        // Robolectric records started intents without launching them, so the pay screen is built
        // from the intent by hand.
        val screen = Robolectric.buildActivity(NativePayActivity::class.java, intent).also { opened += it }.setup().get()
        val placeOrder = screen.findViewById<View>(R.id.button_place_order)
        idleUntil { placeOrder.visibility == View.VISIBLE }
        assertEquals("Visa •••• 1111", screen.findViewById<TextView>(R.id.card_info_description).text.toString())
        // Two i-10001-1 items at 9.50 make 19.00, and with 1.99 delivery the total is £20.99.
        assertEquals("£20.99", screen.findViewById<TextView>(R.id.text_order_total).text.toString())

        placeOrder.performClick()
        // The test takes the pay screen finishing as the end of the payment; idleUntil gives up
        // after 30 s, and the assertions below then fail.
        idleUntil { screen.isFinishing }

        val store = BackendServer.shared().store()
        // single() fails if the flow created no order or more than one.
        val order = store.collection("orders").single().asJsonObject
        assertEquals("ACCEPTED" to "GooglePay", order["status"].asString to order["paymentType"].asString)
        val token = store.collection("googlePayTokens").single().asJsonObject
        // The stored token's id is the sheet's tokenizationData.token string with its escapes
        // undone, and its orderId is the order just paid.
        assertEquals("""{"protocolVersion":"ECv2","signedMessage":"m-1"}""" to order["id"].asString, token["id"].asString to token["orderId"].asString)
        // The order screen is read from the application's started-activity queue, not the details
        // activity's.
        assertEquals("orders", shadowOf(app).nextStartedActivity.data!!.host)
    }

    /** Customer details → Google Pay with a Visa → the native pay screen, ready to place the order. */
    private fun nativePayWithVisa(): NativePayActivity {
        PaymentsClient.answerPaymentSheetForTests(visaChosen)
        val details = customerDetails()
        details.findViewById<View>(R.id.customer_details_button_pay_with_gpay).performClick()
        idleUntil { shadowOf(details).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(NativePayActivity::class.java, shadowOf(details).nextStartedActivity).also { opened += it }.setup().get()
        idleUntil { screen.findViewById<View>(R.id.button_place_order).visibility == View.VISIBLE }
        return screen
    }

    @Test
    fun theCardChosenOnChangingTheCardIsTheOneThatPays() {
        val screen = nativePayWithVisa()

        // Swapped in after the Visa answer was used, so only the change-card tap gets the
        // Mastercard data.
        PaymentsClient.answerPaymentSheetForTests(mastercardChosen)
        screen.findViewById<View>(R.id.button_change_card).performClick()
        val card = screen.findViewById<TextView>(R.id.card_info_description)
        // Polls until the description shows the new card, giving up after 30 s.
        idleUntil { card.text.toString() == "Mastercard •••• 4444" }
        screen.findViewById<View>(R.id.button_place_order).performClick()
        idleUntil { screen.isFinishing }

        val token = BackendServer.shared().store().collection("googlePayTokens").single().asJsonObject
        // Only one token is stored, and its m-2 message shows that the Mastercard choice is the
        // one sent with the order.
        assertEquals("""{"protocolVersion":"ECv2","signedMessage":"m-2"}""", token["id"].asString)
    }

    @Test
    fun aWalletErrorOnChangingTheCardShowsItsCodeAndKeepsTheOrderUnpaid() {
        val screen = nativePayWithVisa()

        // From here on, the sheet fails with INTERNAL_ERROR instead of answering.
        PaymentsClient.failPaymentSheetForTests(CommonStatusCodes.INTERNAL_ERROR)
        screen.findViewById<View>(R.id.button_change_card).performClick()
        val error = screen.findViewById<TextView>(R.id.label_error_message)
        idleUntil { error.visibility == View.VISIBLE }

        // 8 is INTERNAL_ERROR's value in CommonStatusCodes, put into the message as it is.
        assertEquals("We couldn't confirm your payment (code 8). Please try again.", error.text.toString())
        // The earlier Visa choice is kept, placing the order stays possible, and the order is
        // still unpaid.
        assertEquals("Visa •••• 1111", screen.findViewById<TextView>(R.id.card_info_description).text.toString())
        assertTrue(screen.findViewById<View>(R.id.button_place_order).isEnabled)
        assertEquals("AWAITING_PAYMENT", BackendServer.shared().store().collection("orders").single().asJsonObject["status"].asString)
    }

    @Test
    fun aTokenThatPaidBeforeIsRefusedWithTheCheckoutsResultCode() {
        val screen = nativePayWithVisa()
        val store = BackendServer.shared().store()
        // the sheet's token has already paid an earlier order
        store.add("googlePayTokens", JsonObject().apply {
            // A record with the same id as the Visa sheet's token, bound to another order, so the
            // checkout sees that token as already used.
            addProperty("id", """{"protocolVersion":"ECv2","signedMessage":"m-1"}"""); addProperty("orderId", "o-earlier")
        })

        screen.findViewById<View>(R.id.button_place_order).performClick()
        val error = screen.findViewById<TextView>(R.id.label_error_message)
        // Waits for text as well as visibility, so an empty label shown early does not end the
        // wait.
        idleUntil { error.visibility == View.VISIBLE && error.text.isNotEmpty() }

        // This code comes from the checkout's refusal, not from the wallet, yet it fills the same
        // message.
        assertEquals("We couldn't confirm your payment (code 40000). Please try again.", error.text.toString())
        assertEquals("AWAITING_PAYMENT", store.collection("orders").single().asJsonObject["status"].asString)
        // The screen stays open for another try.
        assertEquals(false, screen.isFinishing)
    }

    @Test
    fun aCancelledSheetMakesNoOrderAndKeepsTheDetails() {
        // No sheet answer is set here, and teardown cleared any earlier one; the tap below is what
        // this test treats as a cancelled sheet.
        val details = customerDetails()
        val googlePay = details.findViewById<View>(R.id.customer_details_button_pay_with_gpay)

        googlePay.performClick()
        // ViewModelProvider on the activity returns the view model instance the activity already
        // holds, so its state is the screen's state.
        val viewModel = ViewModelProvider(details)[CustomerDetailsViewModel::class.java]
        // The two waits run in this order: first for the error state, then for the form to show
        // again.
        idleUntil { viewModel.viewState.value == CustomerDetailsState.CustomerDetailsErrorState }
        idleUntil { details.findViewById<View>(R.id.customer_details_form_container_content).visibility == View.VISIBLE }

        assertEquals(CustomerDetailsState.CustomerDetailsErrorState, viewModel.viewState.value)
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.customer_details_form_container_content).visibility)
        // Nothing follows the cancel: no order, no started activity, and the Google Pay button is
        // still offered.
        assertTrue(BackendServer.shared().store().collection("orders").isEmpty)
        assertEquals(null, shadowOf(details).peekNextStartedActivity())
        assertEquals(View.VISIBLE, googlePay.visibility)
    }
}
