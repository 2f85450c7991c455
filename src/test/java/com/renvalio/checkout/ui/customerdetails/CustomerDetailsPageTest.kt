/*
 * Runs the customer details checkout screen under Robolectric with LocalApplication against the
 * shared backend store. Each test resets the store where it depends on it, creates a basket over
 * HTTP, may register an account with a saved address, and opens CustomerDetailsActivity through
 * the dispatcher deep link. Tests then fill the phone and note fields, press pay with cash or
 * card, and poll the main looper until a payment activity starts, an error appears or the backend
 * changes. Finally they check the stored order, the payment intent, the view model state or the
 * logged analytics. LocalApplication.endProcess runs after every test.
 */
package com.renvalio.checkout.ui.customerdetails

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import auth.Credentials
import app.di5.AppComponent
import backend.IntlConsumerAddressHandler
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import app.order.OrderType
import backend.BackendServer
import backend.Store
import com.google.gson.JsonParser
import com.renvalio.checkout.ui.R
import com.privomex.ui.view.JetEditText
import com.renvalio.checkout.ui.customerdetails.view.CustomerDetailsActivity
import com.renvalio.checkout.ui.customerdetails.view.errors.ErrorTag
import com.renvalio.dispatcher.CheckoutDispatcher
import androidx.lifecycle.ViewModelProvider
import app.checkout.action.UpdateCustomerOption
import app.checkout.ui.CustomerDetailsViewModel
import app.checkout.action.CustomerDetailsState
import app.state3.Cache
import basket.repository.BasketCache
import telemetry.FirebaseEventsShadow
import host.LocalApplication
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import com.optimizely.ab.android.sdk.OptimizelyManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class CustomerDetailsPageTest {

    /** What the basket hands to checkout: its id as client token, the restaurant and the total. */
    private class Data(override val clientToken: String) : CheckoutDispatcher.DispatcherData {
        /**
         * Fixed values for a UK delivery. Only clientToken, the basket id, varies between tests,
         * and userName carries the seo name of the restaurant the basket is created at.
         */
        override val userAddressLine1 = "1 Upper Street"
        override val isTimeAsap = true
        override val latitude = 51.53
        override val longitude = -0.10
        override val accuracy = 10.0
        override val selectedTime = 10001L
        override val userName = "bella-napoli-islington"
        override val version = 1
        override val userPhoneNumber = ""
        override val orderId = ""
        override val zoomLevel = 19.0
        override val userAddressCity = "London"
        override val orderType = OrderType.DELIVERY
        override val userAddressPostcode = "N1 9GU"
        override val distance = 1.0
        override val userAddressLine2: String? = null
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    /**
     * The LocalApplication instance Robolectric created for this test.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    fun end() = LocalApplication.endProcess()

    /** A delivery basket of two Margheritas, made through the stand-in basket service. */
    private fun basket(): String {
        // Same basket as in the repository test: two of product i-10001-1 for delivery, returning
        // only its BasketId.
        val body = """{"RestaurantSeoName":"bella-napoli-islington","ServiceType":"delivery","Products":[{"ProductId":"i-10001-1","Quantity":2}]}"""
        val request = Request.Builder().url(BackendServer.shared().baseUrl() + "basket")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject.get("BasketId").asString }
    }

    /**
     * Polls for up to 30 s, idling the main looper and sleeping 20 ms between checks, until the
     * view is visible. On timeout it returns the view anyway, which may be hidden or null, for the
     * caller to assert on.
     */
    private fun <T : View> CustomerDetailsActivity.waitFor(id: Int): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (findViewById<View>(id)?.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return findViewById(id)
    }

    private fun open(basketId: String): CustomerDetailsActivity {
        // The deep link is limited to this package, and Data is passed under
        // EXTRA_DISPATCHER_PARAMS with the basket id as its client token.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://checkout-customer-details"))
            .setPackage(app.packageName).putExtra("EXTRA_DISPATCHER_PARAMS", Data(basketId))
        // Checks that the manifest routes the link to CustomerDetailsActivity, because
        // buildActivity below starts that class directly without resolving the intent.
        assertEquals(CustomerDetailsActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        // setup() takes the activity through create, start, resume and visible before returning
        // it.
        return Robolectric.buildActivity(CustomerDetailsActivity::class.java, intent).setup().get()
    }

    @Test
    fun checkoutOpensTheCustomerDetailsFormForTheBasket() {
        // No account is registered; this test only needs the form to load for a fresh basket.
        BackendServer.shared().store().reset()
        val activity = open(basket())

        val form = activity.waitFor<View>(R.id.customer_details_form_container_content)
        assertEquals(View.VISIBLE, form.visibility)
        // Title and subtitle are compared as one pair, so a failure shows both.
        assertEquals("Checkout" to "Delivery", activity.supportActionBar!!.title to activity.supportActionBar!!.subtitle)
        // screenshots of the form are blocked
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
    }

    @Test
    fun aCheckoutTheServerCannotFindShowsTheErrorPaneAndDialog() {
        // This basket id never exists, so loading fails; both the error pane and the general error
        // dialog are expected.
        val activity = open("no-such-basket")

        assertEquals(View.VISIBLE, activity.waitFor<View>(R.id.customer_details_form_container_error).visibility)
        val dialog = activity.supportFragmentManager.findFragmentByTag(ErrorTag.TAG_GENERAL_ERROR.name)
        assertEquals(true, dialog?.isAdded)
    }

    /**
     * Returns the view itself if it is an EditText, otherwise the first EditText found depth first
     * among its children, or null if there is none.
     */
    private fun View.editText(): EditText? = this as? EditText
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).editText() } }

    /** Ada, signed in, with a saved home address and no phone number. */
    private fun signInAda(
        store: Store,
        registration: Credentials.RegistrationCredentials =
            Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false),
    ) {
        // The account is created through the app's own account repository. The address goes to
        // accounts[0], which is the new account only because every caller resets the store first.
        runBlocking { AppComponent.get().accountRepository.createAccount(registration) }
        IntlConsumerAddressHandler.addAddress(store, store.collection("accounts")[0].asJsonObject["id"].asString, JsonObject().apply {
            addProperty("AddressName", "Home"); addProperty("Line1", "1 Upper Street")
            addProperty("City", "London"); addProperty("ZipCode", "N1 9GU")
        })
    }

    @Test
    @Config(shadows = [FirebaseEventsShadow::class])
    fun continuingWithCashOrCardCreatesTheOrderAndOpensItsPayment() {
        // logged is read through the shadow class, so it persists across tests and is cleared
        // before this test's events.
        FirebaseEventsShadow.logged.clear()
        val store = BackendServer.shared().store().apply { reset() }
        signInAda(store)
        val basketId = basket()
        val activity = open(basketId)
        activity.waitFor<View>(R.id.customer_details_form_container_content)
        // The account has no phone number, so one is typed to clear that issue. The note goes into
        // the leave-note field.
        activity.findViewById<View>(R.id.customer_details_form_phone).editText()!!.setText("020 7946 0000")
        activity.findViewById<View>(R.id.customer_details_form_leave_note).editText()!!.setText("Ring the bell")

        activity.findViewById<View>(R.id.customer_details_button_pay_with_cash_card).performClick()
        // Polls for up to 30 s until the payment activity is queued as started.
        val deadline = System.currentTimeMillis() + 30_000
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // The order is found by basket id; single fails if there are none or duplicates.
        val order = store.collection("orders").map { it.asJsonObject }.single { it["basketId"].asString == basketId }
        assertEquals("AWAITING_PAYMENT" to "Ada", order["status"].asString to order.getAsJsonObject("customer")["firstName"].asString)
        val payment = shadowOf(activity).nextStartedActivity
        // The payment activity receives the created order's id.
        assertEquals(order["id"].asString, payment.getStringExtra("com.renvalio.app.extras.ORDER_ID"))
        // the web checkout for the app's country (uk- or intl-) takes the payment
        assertEquals("zenvovo", payment.data!!.host!!.substringAfter('-'))
        // analytics: the checkout start with its basket, then the payment attempt by cash or card
        assertEquals(basketId, FirebaseEventsShadow.await("Checkout").getString("basket_id"))
        // Among all SimpleV2 events logged, one must carry the cash-or-card start label.
        assertTrue(FirebaseEventsShadow.named("SimpleV2").any { it.getString("eventLabel") == "start_cash_or_card" })
    }

    @Test
    fun payingWithCashOrCardWithoutANoteStillCreatesTheOrderAndOpensItsPayment() {
        // Unlike the test above, no note is typed and no analytics shadow is installed.
        val store = BackendServer.shared().store().apply { reset() }
        signInAda(store)
        val basketId = basket()
        val activity = open(basketId)
        activity.waitFor<View>(R.id.customer_details_form_container_content)
        activity.findViewById<View>(R.id.customer_details_form_phone).editText()!!.setText("020 7946 0000")

        activity.findViewById<View>(R.id.customer_details_button_pay_with_cash_card).performClick()
        val deadline = System.currentTimeMillis() + 30_000
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val order = store.collection("orders").map { it.asJsonObject }.single { it["basketId"].asString == basketId }
        // Without a note, the stored order still has NoteForRestaurant, set to an empty string.
        assertEquals("", order.getAsJsonObject("notes")["NoteForRestaurant"].asString)
        val payment = shadowOf(activity).nextStartedActivity
        assertEquals(order["id"].asString, payment.getStringExtra("com.renvalio.app.extras.ORDER_ID"))
        assertEquals("zenvovo", payment.data!!.host!!.substringAfter('-'))
    }

    @Test
    fun anAccountWithoutANameOrPhoneIsAskedForThemUnderTheFieldsAndNoOrderIsMade() {
        val store = BackendServer.shared().store().apply { reset() }
        // the sign-up outside the UK gives the account no name
        signInAda(store, Credentials.RegistrationCredentials.LegacyRegistration("ada@example.com", "correct horse", "", null, false))
        // A LegacyRegistration with an empty first name gives the account no name, so both the
        // name issue and the phone issue arise.
        val basketId = basket()
        val activity = open(basketId)
        activity.waitFor<View>(R.id.customer_details_form_container_content)
        val firstName = activity.findViewById<JetEditText>(R.id.customer_details_form_til_first_name)
        val phone = activity.findViewById<JetEditText>(R.id.customer_details_form_phone)
        // Nothing is prefilled in the first-name field.
        assertEquals("", firstName.editText.text.toString())

        // the checkout's issues stop the order and are told under their fields
        activity.findViewById<View>(R.id.customer_details_button_pay_with_cash_card).performClick()
        val deadline = System.currentTimeMillis() + 30_000
        // Waits until the phone field shows its error; by then the first-name error is expected
        // too.
        while (phone.error == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("Enter your first name" to "Enter your phone number", firstName.error to phone.error)
        // The form stays visible, no general error dialog appears, and no order exists for the
        // basket.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.customer_details_form_container_content).visibility)
        assertNull(activity.supportFragmentManager.findFragmentByTag(ErrorTag.TAG_GENERAL_ERROR.name))
        assertTrue(store.collection("orders").none { it.asJsonObject["basketId"].asString == basketId })
    }

    @Test
    fun anItemAddedToTheBasketAfterTheFormLoadedStopsTheOrderWithTheBasketChangedError() {
        val store = BackendServer.shared().store().apply { reset() }
        signInAda(store)
        val basketId = basket()
        // the basket the app remembers, as the menu keeps it
        BasketCache(app, AppComponent.get().checkoutStore).store(basketId, "bella-napoli-islington", "", "")
        // The basket was stored in BasketCache before the screen opened, so the screen starts with
        // the app remembering this basket.
        val activity = open(basketId)
        activity.waitFor<View>(R.id.customer_details_form_container_content)
        activity.findViewById<View>(R.id.customer_details_form_phone).editText()!!.setText("020 7946 0000")
        // After the form has loaded, a product is added to the basket through a PUT on the basket
        // endpoint.
        val add = """{"Product":{"Added":[{"ProductId":"i-10001-3","Quantity":1}]}}"""
        OkHttpClient().newCall(Request.Builder().url(BackendServer.shared().baseUrl() + "basket/" + basketId)
            .put(add.toRequestBody("application/json".toMediaType())).build()).execute().close()

        activity.findViewById<View>(R.id.customer_details_button_pay_with_cash_card).performClick()
        // ViewModelProvider over the activity returns the view model instance the screen already
        // uses.
        val viewModel = ViewModelProvider(activity)[CustomerDetailsViewModel::class.java]
        val deadline = System.currentTimeMillis() + 30_000
        // Polls for up to 30 s until the general error dialog is added.
        while (activity.supportFragmentManager.findFragmentByTag(ErrorTag.TAG_GENERAL_ERROR.name)?.isAdded != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The error state's only display error is Cache.Fresh, and no order of any kind is stored.
        assertEquals(listOf(Cache.Fresh), (viewModel.viewState.value as CustomerDetailsState.Error).displayCustomerDetailsErrors)
        assertEquals(true, activity.supportFragmentManager.findFragmentByTag(ErrorTag.TAG_GENERAL_ERROR.name)?.isAdded)
        assertTrue(store.collection("orders").isEmpty)
    }

    @Test
    fun anItemRemovedFromTheBasketAfterTheFormLoadedLetsTheOrderGoAhead() {
        val store = BackendServer.shared().store().apply { reset() }
        signInAda(store)
        // Two different products, one of each, so removing one still leaves an item in the basket.
        val body = """{"RestaurantSeoName":"bella-napoli-islington","ServiceType":"delivery","Products":[{"ProductId":"i-10001-1","Quantity":1},{"ProductId":"i-10001-3","Quantity":1}]}"""
        val created = OkHttpClient().newCall(Request.Builder().url(BackendServer.shared().baseUrl() + "basket")
            .post(body.toRequestBody("application/json".toMediaType())).build()).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        val basketId = created["BasketId"].asString
        // The BasketProductId of the first product line, which the removal request needs.
        val first = created.getAsJsonObject("BasketSummary").getAsJsonArray("Products")[0].asJsonObject.getAsJsonArray("BasketProductIds")[0].asString
        BasketCache(app, AppComponent.get().checkoutStore).store(basketId, "bella-napoli-islington", "", "")
        val activity = open(basketId)
        activity.waitFor<View>(R.id.customer_details_form_container_content)
        activity.findViewById<View>(R.id.customer_details_form_phone).editText()!!.setText("020 7946 0000")
        // the first of the two items is taken out: what is left was in the basket the form loaded
        val remove = """{"Product":{"Removed":[{"BasketProductId":"$first"}]}}"""
        OkHttpClient().newCall(Request.Builder().url(BackendServer.shared().baseUrl() + "basket/" + basketId)
            .put(remove.toRequestBody("application/json".toMediaType())).build()).execute().close()

        activity.findViewById<View>(R.id.customer_details_button_pay_with_cash_card).performClick()
        val deadline = System.currentTimeMillis() + 30_000
        // The wait ends on either outcome, a started activity or the error dialog, so a failure
        // shows without waiting the full 30 s.
        while (shadowOf(activity).peekNextStartedActivity() == null && activity.supportFragmentManager.findFragmentByTag(ErrorTag.TAG_GENERAL_ERROR.name)?.isAdded != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Removing an item is expected to let the order through: there is no error dialog and an
        // order exists for the basket.
        assertNull(activity.supportFragmentManager.findFragmentByTag(ErrorTag.TAG_GENERAL_ERROR.name))
        assertTrue(store.collection("orders").any { it.asJsonObject["basketId"].asString == basketId })
    }

    @Test
    fun theAgeStepSendsTheDateOfBirthItWasGiven() {
        // No account here. The reset leaves baskets holding only the basket created next, which
        // the single call below relies on.
        val store = BackendServer.shared().store().apply { reset() }
        val activity = open(basket())
        activity.waitFor<View>(R.id.customer_details_form_container_content)

        // The date is sent straight to the view model as an UpdateCustomerOption event, as the age
        // step would send it.
        ViewModelProvider(activity)[CustomerDetailsViewModel::class.java].handleUiEvent(UpdateCustomerOption("1990-05-17"))
        // Reads the customer object under the basket's checkout, or null while none has been
        // written.
        fun customer() = store.collection("baskets").single().asJsonObject.getAsJsonObject("checkout")?.getAsJsonObject("customer")
        val deadline = System.currentTimeMillis() + 30_000
        // Polls for up to 30 s until the backend's customer object has a dateOfBirth.
        while (customer()?.has("dateOfBirth") != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("1990-05-17", customer()?.get("dateOfBirth")?.asString)
    }

    /**
     * The app with the experiment service's saved datafile (as after a download) turning the checkout's
     * marketing consent on, by the rollout that turns feature management on.
     */
    class ConsentOnInstall : LocalApplication() {
        /**
         * A feature flag keyed feature_checkout_marketing_consent, tied to rollout r1, is appended
         * to the bundled datafile and saved as the experiment service's stored datafile.
         * super.onCreate runs only after the save, so the app starts with the altered file in
         * place.
         */
        override fun onCreate() {
            val datafile = JSONObject(resources.openRawResource(com.renvalio.configuration.api.R.raw.optimizely_datafile).reader().readText())
            datafile.getJSONArray("featureFlags").put(JSONObject().put("id", "cmc").put("key", "feature_checkout_marketing_consent")
                .put("rolloutId", "r1").put("experimentIds", JSONArray()).put("variables", JSONArray()))
            val optimizely = OptimizelyManager.builder().withSDKKey(getString(com.renvalio.configuration.api.R.string.optimizely_sdk_id)).build(this)
            optimizely.datafileHandler.saveDatafile(this, optimizely.datafileConfig, datafile.toString())
            super.onCreate()
        }
    }

    @Test
    @Config(application = ConsentOnInstall::class)
    fun whereTheOptInFlowAsksAtPaymentThePaymentCarriesTheConsent() {
        val store = BackendServer.shared().store().apply { reset() }
        // Sets ControlLocation to OptOutPayments in the store's optInFlow object.
        store.locked { it.getAsJsonObject("optInFlow").addProperty("ControlLocation", "OptOutPayments") }
        // Waits for up to 20 s for the experiment manager to report it is initialised, and fails
        // with a timeout otherwise, before the account is registered and the screen opens.
        runBlocking { withTimeout(20_000) { AppComponent.get().experimentManager.observeInitialised().first { it } } }
        signInAda(store)
        val activity = open(basket())
        activity.waitFor<View>(R.id.customer_details_form_container_content)
        activity.findViewById<View>(R.id.customer_details_form_phone).editText()!!.setText("020 7946 0000")
        activity.findViewById<View>(R.id.customer_details_form_leave_note).editText()!!.setText("Ring the bell")

        activity.findViewById<View>(R.id.customer_details_button_pay_with_cash_card).performClick()
        val deadline = System.currentTimeMillis() + 30_000
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val payment = shadowOf(activity).nextStartedActivity
        // The payment intent is expected to carry the marketing opt-in as true.
        assertEquals(true, payment.extras?.get("com.renvalio.app.extras.EXTRA_HAS_OPTED_IN_MARKETING"))
    }
}
