/*
 * Checks which dialog the orders screen shows after a delivered order loads, driving
 * OrdersActivity with Robolectric on orders written to BackendServer's shared store. Each test
 * signs in, places an order, opens it through the deep link and waits for a dialog by its tag. The
 * outcome depends on state kept between opens within one test: answering the consent on one order
 * changes what the next order shows, and opening the same order id twice takes another path. The
 * Italian OrderUpdatesPreference is read or preset directly to check or skip the consent.
 */
package orderscreens

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.DialogFragment
import app.config.Country
import app.di5.AppComponent
import app.log.LogQueue
import auth.Credentials
import backend.BackendServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.renvalio.orders.R
import com.renvalio.orders.ui.OrdersActivity
import com.renvalio.orders.ui.orderdetails.dialogs.PushNotificationConsentDialog
import com.renvalio.orders.ui.orderdetails.dialogs.RateAppDialog
import host.LocalApplication
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.android.controller.ActivityController
import orders.shared.OrderUpdatesPreference
import org.json.JSONObject

// After an order loads, the details screen shows the one dialog DialogTriggerCalculator picks: the
// order-updates consent while it is unanswered, then (on the next order) the rate-app prompt, whose
// "rate" opens the app's store page; an order seen again goes to the store's in-app review flow.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class OrderDetailsDialogTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = BackendServer.shared().store().reset()

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * Must run before placeOrder, which reads the first stored account's id.
     */
    private fun signIn() = runBlocking {
        AppComponent.get().accountRepository.createAccount(
            Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false))
    }

    /**
     * Both dates are in the past here: placed 90 minutes and due 45 minutes before now. For
     * example, at 12:00:00 the order is placed at 10:30:00 and due at 11:15:00.
     */
    private fun placeOrder(status: String): String {
        val store = BackendServer.shared().store()
        val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        return store.add("orders", JsonObject().apply {
            add("consumerId", store.collection("accounts")[0].asJsonObject["id"])
            addProperty("restaurantId", "10001")
            addProperty("serviceType", "delivery")
            addProperty("status", status)
            addProperty("placedDate", now.minus(90, ChronoUnit.MINUTES).toString())
            addProperty("dueDate", now.minus(45, ChronoUnit.MINUTES).toString())
            add("customer", JsonObject().apply { addProperty("firstName", "Ada"); addProperty("phoneNumber", "07700900000") })
            add("products", JsonArray().apply { add(JsonObject().apply { addProperty("productId", "i-10001-1"); addProperty("quantity", 1) }) })
            add("deals", JsonArray())
        }).get("id").asString
    }

    private fun open(orderId: String): ActivityController<OrdersActivity> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://orders?orderId=$orderId")).setPackage(app.packageName)
        return Robolectric.buildActivity(OrdersActivity::class.java, intent).setup()
    }

    /** Runs the main looper until the dialog under [tag] shows. */
    private fun ActivityController<OrdersActivity>.awaitDialog(tag: String): DialogFragment {
        // Up to 100 rounds of 100 ms looper time and 50 ms sleep. A fragment found by its tag is
        // not enough: the loop returns only once its dialog reports isShowing. The cast throws if
        // the tag holds a fragment that is not a DialogFragment.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val dialog = get().supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
            if (dialog?.dialog?.isShowing == true) return dialog
            Thread.sleep(50)
        }
        error("timed out waiting for $tag")
    }

    @Test
    fun theConsentIsAskedFirstAndTheNextOrderAsksForARating() {
        signIn()
        val first = open(placeOrder("DELIVERED"))
        val consent = first.awaitDialog(PushNotificationConsentDialog.consentDialogTag)
        // Only one dialog at a time: the rate prompt is not added while the consent shows.
        assertNull(first.get().supportFragmentManager.findFragmentByTag(RateAppDialog.rateAppDialogTag))
        // The negative button answers the consent, and idling lets the dismissal run.
        consent.dialog!!.findViewById<android.view.View>(R.id.button_negative).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // A second order in the same process now gets the rate prompt instead.
        val second = open(placeOrder("DELIVERED"))
        val rate = second.awaitDialog(RateAppDialog.rateAppDialogTag)
        rate.dialog!!.findViewById<android.view.View>(R.id.button_positive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val store = shadowOf(second.get()).nextStartedActivity
        // The expected store URI uses the package name with any .debug removed; for example,
        // a.b.debug becomes a.b.
        assertEquals("market://details?id=${app.packageName.replace(".debug", "")}", store.data.toString())
    }

    // Outside the UK, "yes" reads the consumer's communication preferences from the international
    // service and sends them back before order updates by push are turned on.
    @Test
    fun yesToTheConsentTurnsOrderUpdatesOnThroughTheInternationalPreferences() {
        signIn()
        val consent = open(placeOrder("DELIVERED")).awaitDialog(PushNotificationConsentDialog.consentDialogTag)
        consent.dialog!!.findViewById<android.view.View>(R.id.button_positive).performClick()
        val updates = OrderUpdatesPreference(Country.IT, app)
        // Up to 100 rounds of 50 ms sleep and idling, because the positive click starts work that
        // finishes off the main thread.
        for (i in 0 until 100) { if (updates.isEnabled()) break; Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(true, updates.isEnabled())
    }

    @Test
    fun aUserWithOrderUpdatesOnIsNotAskedForThem() {
        signIn()
        // With order updates already on for Italy, the first order skips the consent and goes
        // straight to the rate prompt.
        OrderUpdatesPreference(Country.IT, app).setEnabled(true)
        val screen = open(placeOrder("DELIVERED"))
        screen.awaitDialog(RateAppDialog.rateAppDialogTag)
        assertNull(screen.get().supportFragmentManager.findFragmentByTag(PushNotificationConsentDialog.consentDialogTag))
    }

    // The same order opened again goes to the in-app review flow of Play Core's own review manager.
    // This device has no Play Store whose review service it could bind, so the request fails: the
    // screen logs the failure as a handled error and shows none of its own dialogs.
    @Test
    fun anOrderOpenedAgainAsksTheStoreForAnInAppReview() {
        // Declaring the review service's bind action unbindable makes any bind to it fail on this
        // device.
        shadowOf(app).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE")
        signIn()
        val orderId = placeOrder("DELIVERED")
        // The first open of the order waits for the consent; the second open of the same id takes
        // the review path.
        open(orderId).awaitDialog(PushNotificationConsentDialog.consentDialogTag)

        val again = open(orderId)
        // Each queued log line is a JSON object; lines whose Module is Handled_Exceptions add
        // their Message to handled.
        val queue = LogQueue()
        val handled = mutableListOf<String>()
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Drains pending entries and stops early on a null or empty line, which JSONObject
            // could not parse.
            while (queue.pendingCount() > 0 && !queue.peek().isNullOrEmpty()) {
                val line = JSONObject(queue.poll()!!)
                if (line.optString("Module") == "Handled_Exceptions") handled += line.optString("Message")
            }
            // Stops as soon as the bind failure appears; otherwise it runs up to 200 rounds of 50
            // ms looper time and 20 ms sleep.
            if ("Failed to bind to the service." in handled) break
            Thread.sleep(20)
        }
        // The assertion message is the list of handled messages, shown if the check fails.
        assertTrue(handled.toString(), "Failed to bind to the service." in handled)
        assertNull(again.get().supportFragmentManager.findFragmentByTag(PushNotificationConsentDialog.consentDialogTag))
        assertNull(again.get().supportFragmentManager.findFragmentByTag(RateAppDialog.rateAppDialogTag))
    }
}
