/*
 * Exercises the native checkout screen under Robolectric against an in-process backend server,
 * whose store each test empties or re-seeds and afterwards reads back. A test makes a basket over
 * HTTP, then open() registers an account, optionally adds a phone number and a saved address, and
 * launches checkout through the dispatcher intent. The test then drives the form and asserts on
 * stored orders and baskets, started intents, form errors and logged events. Work finishes
 * asynchronously, so every wait goes through waitUntil, which idles the main looper. The
 * AppPreferences singleton is cleared after each test and before any UK restart, so each app start
 * reads the country freshly.
 */
package com.renvalio.checkout.ui.nativecheckout

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.addressbook.ui.R
import com.renvalio.addressbook.ui.addressbook.activity.AddressBookActivity
import com.renvalio.checkout.ui.mapvalidation.MapValidationFragment
import com.renvalio.checkout.ui.nativepay.view.NativePayActivity
import com.renvalio.checkout.ui.R as CheckoutR
import app.features2.PaypalPaymentsFeature
import app.di5.AppComponent
import app.prefs.AppPreferences
import com.google.gson.JsonParser
import com.renvalio.app.JEApplication
import okhttp3.MediaType.Companion.toMediaType
import io.paperdb.Paper
import okhttp3.OkHttpClient
import org.json.JSONObject
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import app.order.OrderType
import app.config.Country
import auth.Credentials
import backend.BackendServer
import backend.Store
import backend.IntlConsumerAddressHandler
import com.google.gson.JsonObject
import com.renvalio.dispatcher.CheckoutDispatcher
import com.renvalio.navigation.destinations.addressbook.AddressDestination
import com.renvalio.zenvovo.uk.ZenvoVoActivity
import com.renvalio.widget.MultiView
import com.privomex.ui.view.JetEditText
import host.LocalApplication
import kotlinx.coroutines.runBlocking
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.OffsetDateTime
import telemetry.FirebaseEventsShadow
import address2.toScore

/**
 * Each test runs inside LocalApplication, whose endProcess() is called after every test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class NativeCheckoutPageTest {

    /** What the basket hands to checkout: its id as client token and its service type. */
    private class Data(override val clientToken: String, override val orderType: OrderType = OrderType.DELIVERY) : CheckoutDispatcher.DispatcherData {
        override val userAddressLine1 = ""
        override val isTimeAsap = true
        override val latitude = 0.0
        override val longitude = 0.0
        override val accuracy = 0.0
        override val selectedTime = 10001L
        override val userName = ""
        override val version = 1
        override val userPhoneNumber = ""
        override val orderId = ""
        override val zoomLevel = 19.0
        override val userAddressCity = ""
        override val userAddressPostcode = ""
        override val distance = 0.0
        /**
         * userAddressLine2 is the only address text that is not empty; the coordinates and
         * distance are all zero.
         */
        override val userAddressLine2: String? = "menu-1"
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    /**
     * Runs after every test. It drops the preferences singleton so the next test's app start
     * cannot reuse a country set here, such as UK.
     */
    @After
    fun end() {
        forgetAppPreferences()
        LocalApplication.endProcess()
    }

    /**
     * Uses reflection to set the private static sInstance field of AppPreferences to null; passing
     * null as the target works only because the field is static.
     */
    private fun forgetAppPreferences() =
        AppPreferences::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)

    /**
     * Signs Ada in (with her phone number unless none is given) with a saved home address in the country the app
     * serves (London in the UK, else Milan) and opens native checkout for the basket.
     */
    private fun open(basketId: String, type: OrderType = OrderType.DELIVERY, phone: String? = "02079460000", saved: Boolean = true): NativeCheckoutActivity {
        val store = BackendServer.shared().store()
        runBlocking {
            // Registration is a suspend call, so runBlocking makes the account exist before the
            // store is read on the next line.
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
        // Takes the first stored account, so callers reset the store first; otherwise an account
        // left by an earlier test could be picked.
        val account = store.collection("accounts")[0].asJsonObject["id"].asString
        // With phone = null no number is stored, and the form opens with an empty phone field (the
        // UK test relies on this).
        if (phone != null) store.update("accounts", account) { it.addProperty("phoneNumber", phone) }
        // The saved address follows the country the app was started with, so tests that never
        // restart in the UK see the Milan address.
        val home = if (AppComponent.get().country == Country.UK) listOf("1 Upper Street", "London", "N1 9GU") else listOf("Via Roma 1", "Milano", "20121")
        if (saved) IntlConsumerAddressHandler.addAddress(store, account, JsonObject().apply {
            addProperty("AddressName", "Home"); addProperty("Line1", home[0])
            addProperty("City", home[1]); addProperty("ZipCode", home[2])
        })
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://checkout"))
            .setPackage(app.packageName).putExtra("EXTRA_DISPATCHER_PARAMS", Data(basketId, type))
        // Checks that the dispatcher URI resolves to NativeCheckoutActivity through the manifest,
        // so a broken intent filter fails here and not as a missing view later.
        assertEquals(NativeCheckoutActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        // setup() drives create, start and resume; the controller is kept in checkout so a test
        // can later pause and restart the same activity.
        val activity = Robolectric.buildActivity(NativeCheckoutActivity::class.java, intent).setup().also { checkout = it }.get()
        // Loading is over only when the form container switches to its content pane; until then
        // the fields are not yet filled.
        waitUntil { activity.findViewById<MultiView>(CheckoutR.id.checkout_form_container).activeView == CheckoutR.id.checkout_form_container_content }
        return activity
    }

    /** The checkout opened last, to pause and stop it as an activity over it does. */
    private lateinit var checkout: ActivityController<NativeCheckoutActivity>

    private fun NativeCheckoutActivity.field(id: Int) = findViewById<JetEditText>(id)

    /**
     * Reads the inner EditText, not the JetEditText wrapper, so the result is exactly what the
     * user would see typed.
     */
    private fun NativeCheckoutActivity.text(id: Int) = field(id).editText.text.toString()

    /** Types into a form field as a user does, the field focused. */
    private fun NativeCheckoutActivity.type(id: Int, text: String) = field(id).editText.run { requestFocus(); setText(text) }

    /** Presses the form's cash-or-card button: "Continue" (outside the UK), "Continue to payment", or "Cash or card" among the ways to pay. */
    private fun NativeCheckoutActivity.payCashOrCard() {
        // single() fails unless exactly one of the three buttons is visible, so a layout that
        // shows two of them at once breaks every test that pays.
        listOf(CheckoutR.id.checkout_form_button_continue, CheckoutR.id.checkout_form_button_continue_uk, CheckoutR.id.checkout_form_button_card_or_cash)
            .map { findViewById<View>(it) }.single { it.isShown }.performClick()
        // Idling runs whatever the click posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Polls the condition, idling the main looper and sleeping 20 ms between checks, for up to 30
     * seconds (about 1,500 rounds at most). It returns silently on timeout, so the assertion that
     * follows is what fails.
     */
    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Starts the app anew on a UK device, with the stand-in's data as it was. */
    private fun startInTheUk(): Store {
        // Same restart as the inline steps in the first UK test: empty the store, drop the cached
        // preferences, write country UK, then run onCreate again.
        val store = BackendServer.shared().store().apply { reset() }
        val app = RuntimeEnvironment.getApplication() as JEApplication
        forgetAppPreferences()
        // commit() writes synchronously, so onCreate on the next line already reads UK.
        AppPreferences.getInstance(app).edit().setCountryCode("UK").commit()
        app.onCreate()
        return store
    }

    /** A basket of two Margheritas (delivery and Bella Napoli's unless said), made through the stand-in basket service. */
    private fun basket(serviceType: String = "delivery", restaurant: String = "bella-napoli-islington", products: String = """{"ProductId":"i-10001-1","Quantity":2}"""): String {
        // The default products entry orders quantity 2 of a single product id; callers may pass
        // several entries with no Quantity.
        val body = """{"RestaurantSeoName":"$restaurant","ServiceType":"$serviceType","Products":[$products]}"""
        val request = Request.Builder().url(BackendServer.shared().baseUrl() + "basket")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        // The call runs synchronously on the test thread; use closes the response. The test fails
        // with a null error if the body is missing.
        return OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject["BasketId"].asString }
    }

    /**
     * No restart happens here, so the app keeps its default country, which is not the UK, and the
     * saved address is the Milan one.
     */
    @Test
    fun checkoutLoadsTheSignedInConsumerAndTheirDeliveryAddress() {
        BackendServer.shared().store().reset()
        val activity = open("basket-1")

        assertEquals("Ada Lovelace" to "02079460000", activity.text(CheckoutR.id.checkout_form_til_name) to activity.text(CheckoutR.id.checkout_form_til_phone))
        assertEquals("Via Roma 1", activity.viewModel.getSavedAddress()?.line1)
        assertTrue(activity.text(CheckoutR.id.checkout_form_til_address), activity.text(CheckoutR.id.checkout_form_til_address).startsWith("Via Roma 1"))
    }

    @Test
    fun changeAddressTakesTheOnePickedInTheAddressBook() {
        val store = BackendServer.shared().store().apply { reset() }
        val activity = open("basket-1")
        IntlConsumerAddressHandler.addAddress(store, store.collection("accounts")[0].asJsonObject["id"].asString, JsonObject().apply {
            addProperty("AddressName", "Work"); addProperty("Line1", "Via Dante 2")
            addProperty("City", "Milano"); addProperty("ZipCode", "20123")
        })

        activity.field(CheckoutR.id.checkout_form_til_address).editText.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        // Tapping the address field must start the address book for a result, with request code
        // 201.
        assertEquals(201, pick.requestCode)
        // The address book is built from a copy of the captured intent, as if the system had
        // started it.
        val book = Robolectric.buildActivity(AddressBookActivity::class.java, Intent(pick.intent)).setup().get()
        val list = book.findViewById<RecyclerView>(R.ViewIds.recyclerView)
        // Two rows are expected: the home address saved by open() and the one added above.
        waitUntil { list.childCount == 2 }
        (0 until 2).map(list::getChildAt)
            .single { it.findViewById<TextView>(R.ViewIds.address_book_address_line1).text == "Via Dante 2" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Passes the address book's result code and intent back to checkout, as onActivityResult
        // would receive them.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(book).resultCode, shadowOf(book).resultIntent)

        assertEquals("Via Dante 2", activity.viewModel.getSavedAddress()?.line1)
        assertTrue(activity.text(CheckoutR.id.checkout_form_til_address), activity.text(CheckoutR.id.checkout_form_til_address).startsWith("Via Dante 2"))
    }

    /**
     * Goes through the whole UK delivery path: phone validation, the delivery-pin map, the order
     * at the chosen time slot, logging, and the web payment hand-off.
     */
    @Test
    @Config(shadows = [FirebaseEventsShadow::class])
    fun inTheUkPlacingTheOrderConfirmsTheDeliveryPinThenCreatesItAtTheChosenSlotAndOpensWebPayment() {
        // The shadow's event list is reached through the class, not an instance, so events from
        // earlier tests are cleared before counting.
        FirebaseEventsShadow.logged.clear()
        val store = BackendServer.shared().store().apply { reset() }
        val app = RuntimeEnvironment.getApplication() as JEApplication
        forgetAppPreferences()
        AppPreferences.getInstance(app).edit().setCountryCode("UK").commit()
        app.onCreate()
        // The basket is made after the restart so it belongs to the UK app start.
        val basketId = basket()
        val c = AppComponent.get()
        // as the splash does, wait for the experiments and remote config (they turn the UK delivery-pin map on)
        waitUntil { c.experimentManager.isFeatureEnabled2("jet_feature_management") && c.remoteConfig.getBoolean("feature_checkout_map_validation_v3") == true }
        // a new account: the UK sign-up asks no phone number
        val activity = open(basketId, phone = null)
        val phone = activity.field(CheckoutR.id.checkout_form_til_phone)
        assertEquals("Ada Lovelace" to "", activity.text(CheckoutR.id.checkout_form_til_name) to activity.text(CheckoutR.id.checkout_form_til_phone))
        val slots = activity.viewModel.loadedDisplayData.fulfilmentTimeSlots!!.times
        val timeSlots = activity.findViewById<Spinner>(CheckoutR.id.checkout_form_spinner_time)
        // The time spinner must list exactly the loaded slots, in the same order.
        assertEquals(slots, (0 until timeSlots.count).map(timeSlots::getItemAtPosition))
        // Picks the third slot, index 2; its raw time is compared with the order's due date below.
        timeSlots.setSelection(2)
        // Re-reads the store on each call, so every check sees the orders that exist at that
        // moment.
        fun orders() = store.collection("orders").map { it.asJsonObject }

        // no phone number, then one that cannot be used: the form's message under the field, no order
        activity.payCashOrCard()
        // The first press with an empty phone field gives the required-field error and creates no
        // order.
        assertEquals("This field is required" to true, phone.textInputLayout.error to orders().isEmpty())
        activity.type(CheckoutR.id.checkout_form_til_phone, "020 7946 0000")
        activity.payCashOrCard()
        // A number with spaces is rejected with the invalid-number message and still no order.
        assertEquals(activity.getString(CheckoutR.string.checkout_form_validation_invalid_phone_number) to true, phone.textInputLayout.error to orders().isEmpty())
        activity.type(CheckoutR.id.checkout_form_til_phone, "02079460000")
        // Only with a valid number does the press move on to the delivery-pin fragment, not to an
        // order.
        activity.payCashOrCard()
        fun pin() = activity.supportFragmentManager.findFragmentByTag("MapValidationFragment") as MapValidationFragment?
        waitUntil { pin()?.view != null }
        val toggle = pin()!!.binding.mapModeToggle
        assertEquals("Map view, switch to satellite", toggle.contentDescription)
        toggle.performClick()
        // Switching to satellite flips the toggle's description, and still no order is created
        // before the pin is confirmed.
        assertEquals("Satellite view, switch to map" to true, toggle.contentDescription to orders().isEmpty())
        // the map's layer change and the geocoding quality of the address are tracked
        fun quality() = FirebaseEventsShadow.named("SimpleV2").singleOrNull { it.getString("eventAction") == "geocoding_quality" }
        waitUntil { quality() != null && FirebaseEventsShadow.named("Map").any { it.getString("map_action") == "layer_satellite" } }
        val quality = quality()!!
        assertTrue(FirebaseEventsShadow.named("Map").any { it.getString("map_action") == "layer_satellite" })
        val geocoded = activity.viewModel.validatedLocationLiveData.value!!.peekContent()
        // The label is the accuracy score and the match score of the validated location, joined by
        // a pipe.
        assertEquals("${geocoded.accuracy.toScore()}|${geocoded.matchScore.score}", quality.getString("eventLabel"))
        // frames come with the vsync, as on a device and in the start's host (here the clock stands still): what is posted behind a pending layout waits
        ShadowChoreographer.setPaused(true)
        pin()!!.binding.confirmLocationButton.performClick()
        // Confirming the pin is the step that finally creates the order.
        waitUntil { orders().isNotEmpty() }

        val order = orders().single()
        assertEquals(basketId to "AWAITING_PAYMENT", order["basketId"].asString to order["status"].asString)
        assertEquals("Ada" to "02079460000", order.getAsJsonObject("customer").let { it["firstName"].asString to it["phoneNumber"].asString })
        // Compares instants, not strings, so the same moment written with another offset still
        // matches.
        assertEquals(OffsetDateTime.parse(slots[2].rawTime).toInstant(), OffsetDateTime.parse(order["dueDate"].asString).toInstant())
        // the checkout logger queued the contact details sent with the basket for the log service
        fun logged() = Paper.book("log").let { book ->
            book.allKeys.filter { it.startsWith("log-") }.mapNotNull { runCatching { book.read<String>(it, null) }.getOrNull() }.map(::JSONObject)
        }
        waitUntil { logged().any { it.optString("Message") == "Contact details success" && it.has("CheckoutVersion") } }
        assertTrue(logged().any { it.optString("Message") == "Contact details success" && it.optString("Module") == "Checkout" && it.has("CheckoutVersion") })
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val web = shadowOf(activity).nextStartedActivity
        // The next started activity must resolve to the web payment screen and carry the new
        // order's id.
        assertEquals(ZenvoVoActivity::class.java.name, activity.packageManager.resolveActivity(web, 0)!!.activityInfo.name)
        assertEquals(order["id"].asString, web.getStringExtra("com.renvalio.app.extras.ORDER_ID"))
        // the web checkout covers checkout (paused, stopped) until Back; then the delivery pin that checkout asked for as it opened it shows
        checkout.pause().stop().restart().resume()
        // Only when checkout comes back does the pin's confirm button show again.
        assertTrue(activity.findViewById<View>(CheckoutR.id.confirmLocationButton)?.isShown == true)
    }

    @Test
    fun aUkCollectionOrderAsksForNoDeliveryPinAndIsCreatedForCollection() {
        val store = startInTheUk()
        // a craft lager too: the UK's age check is the menu's prompt, its checkout asks no date of birth
        val basketId = basket("collection", "clerkenwell-burger-co", """{"ProductId":"i-10005-1"},{"ProductId":"i-10005-3"}""")
        val c = AppComponent.get()
        // the delivery-pin map is on, as for the UK delivery order above
        waitUntil { c.experimentManager.isFeatureEnabled2("jet_feature_management") && c.remoteConfig.getBoolean("feature_checkout_map_validation_v3") == true }
        val activity = open(basketId, OrderType.COLLECTION)

        activity.payCashOrCard()
        // The started payment activity marks that the order step has finished.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }

        assertNull(activity.supportFragmentManager.findFragmentByTag("MapValidationFragment"))
        val order = store.collection("orders").single().asJsonObject
        assertEquals("collection" to "AWAITING_PAYMENT", order["serviceType"].asString to order["status"].asString)
        assertEquals(order["id"].asString, shadowOf(activity).nextStartedActivity.getStringExtra("com.renvalio.app.extras.ORDER_ID"))
    }

    @Test
    fun inTheUkPayPalPickedToPayCreatesTheOrderAndOpensNativePayWithItsToken() {
        val store = BackendServer.shared().store().apply { reset() }
        val app = RuntimeEnvironment.getApplication() as JEApplication
        forgetAppPreferences()
        AppPreferences.getInstance(app).edit().setCountryCode("UK").commit()
        app.onCreate()
        val basketId = basket()
        // The feature store is cleared on every poll, so each check reads the flag again instead
        // of a cached value.
        waitUntil { AppComponent.get().featureStore.clear(); PaypalPaymentsFeature(AppComponent.get().featureFactory).isEnabled() }
        val activity = open(basketId)
        val paypal = activity.findViewById<View>(CheckoutR.id.checkout_form_button_paypal)
        assertTrue(paypal.isShown && activity.findViewById<View>(CheckoutR.id.checkout_form_button_card_or_cash).isShown)

        paypal.performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val order = store.collection("orders").single().asJsonObject
        val pay = shadowOf(activity).nextStartedActivity
        assertEquals(NativePayActivity::class.java.name, activity.packageManager.resolveActivity(pay, 0)!!.activityInfo.name)
        assertEquals("PayPal" to order["id"].asString, pay.getStringExtra("com.renvalio.app.extras.PAYMENT_TYPE") to pay.getStringExtra("com.renvalio.app.extras.ORDER_ID"))
        // Only asserts that a client token is present and not empty; its content is not checked.
        assertTrue(pay.getStringExtra("com.renvalio.app.extras.CLIENT_TOKEN")!!.isNotEmpty())
        // Paying this way never shows the delivery-pin fragment.
        assertNull(activity.supportFragmentManager.findFragmentByTag("MapValidationFragment"))
    }

    @Test
    fun outsideTheUkPlacingTheOrderSavesTheContactDetailsAndLeavesTheOrderToTheWebCheckout() {
        val store = BackendServer.shared().store().apply { reset() }
        val basketId = basket()
        val activity = open(basketId)

        activity.payCashOrCard()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val web = shadowOf(activity).nextStartedActivity
        // The web checkout is chosen by the host of the intent's data URI, not by an order id
        // extra.
        assertEquals("intl-zenvovo", web.data!!.host)
        assertNull(web.getStringExtra("com.renvalio.app.extras.ORDER_ID"))
        assertTrue(store.collection("orders").isEmpty)
        // The customer is saved under the basket's checkout object, not as an order.
        val customer = store.find("baskets", basketId).getAsJsonObject("checkout").getAsJsonObject("customer")
        assertEquals("Ada" to "02079460000", customer["firstName"].asString to customer["phoneNumber"].asString)
    }

    @Test
    fun afterARefusedOrderRetryKeepsTheAddressTheFormShowsForTheNextOrder() {
        val store = startInTheUk()
        val basketId = basket()
        val c = AppComponent.get()
        waitUntil { c.experimentManager.isFeatureEnabled2("jet_feature_management") && c.remoteConfig.getBoolean("feature_checkout_map_validation_v3") == true }
        // no saved address: the one typed in the address book comes back to the form
        val activity = open(basketId, saved = false)
        activity.field(CheckoutR.id.checkout_form_til_address).editText.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        // Delivers an address book result directly, without building the address book activity.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS",
            AddressDestination.Address(null, "", "1 Upper Street", null, null, null, "London", "N1 9GU")))
        fun pin() = activity.supportFragmentManager.findFragmentByTag("MapValidationFragment") as MapValidationFragment?
        fun placeOrder() {
            activity.payCashOrCard()
            waitUntil { pin()?.view != null }
            pin()!!.binding.confirmLocationButton.performClick()
        }
        fun pane() = activity.findViewById<MultiView>(CheckoutR.id.checkout_form_container)?.activeView
        // the stand-in refuses the order while its restaurant is offline
        val restaurant = store.locked { it.getAsJsonArray("restaurants")[0].asJsonObject.apply { addProperty("isOpen", false) } }
        placeOrder()
        // The refusal shows as the error pane, not as a message on a field.
        waitUntil { pane() == CheckoutR.id.checkout_form_container_error }
        store.locked { restaurant.addProperty("isOpen", true) }

        // Retry reloads the form; the content pane returning shows the reload has finished.
        activity.findViewById<View>(CheckoutR.id.error_pane_button_retry).performClick()
        waitUntil { pane() == CheckoutR.id.checkout_form_container_content }
        // The address from the result must survive the reload, or the second order would go
        // elsewhere.
        assertTrue(activity.text(CheckoutR.id.checkout_form_til_address), activity.text(CheckoutR.id.checkout_form_til_address).startsWith("1 Upper Street"))
        placeOrder()
        waitUntil { !store.collection("orders").isEmpty }

        // One order only: the refused attempt must not have stored an order.
        assertEquals(1, store.collection("orders").size())
        // The postcode saved on the basket's fulfilment location shows which address the second
        // attempt used.
        val address = store.find("baskets", basketId).getAsJsonObject("checkout").getAsJsonObject("fulfilment").getAsJsonObject("location").getAsJsonObject("address")
        assertEquals("N1 9GU", address["postCode"].asString)
    }

    @Test
    fun inTheUkAnOrderTheServerRefusesIsToldInTheForm() {
        val store = startInTheUk()
        val basketId = basket("collection")
        // the basket's order is paid already: the stand-in refuses a second one (DuplicateOrder)
        store.add("orders", JsonObject().apply { addProperty("id", "order-earlier"); addProperty("basketId", basketId); addProperty("status", "ACCEPTED") })
        val activity = open(basketId, OrderType.COLLECTION)

        activity.payCashOrCard()
        val notice = activity.findViewById<View>(CheckoutR.id.checkout_form_inline_notification)
        // The notice view is found once, before waiting; the loop only waits until it is shown.
        waitUntil { notice.isShown }

        assertEquals("You may have ordered this already", notice.findViewById<TextView>(CheckoutR.id.title).text.toString())
        // The count stays at one, the order seeded above, so no new order was stored.
        assertEquals(1, store.collection("orders").size())
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }
}
