/*
 * Checks the UK order updates question on an order's details. The test signs up and seeds UK
 * preferences with a news entry. It adds an accepted delivery order placed 20 minutes ago and due
 * in 25, opens the orders screen by deep link for that order, and waits for the details fragment's
 * dialog. Pressing the positive button must turn on the PUSH.orderstatus flag in the default
 * shared preferences, and the server's preferences must still equal the seeded ones. The until
 * helper fails with a message naming what it waited for.
 */
package appsettings

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import app.di5.AppComponent
import app.prefs.AppPreferences
import auth.Credentials
import backend.BackendServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.renvalio.orders.ui.OrdersActivity
import com.renvalio.orders.ui.orderdetails.OrderDetailsFragment
import host.LocalApplication
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The UK app: an order opened from dispatcher://orders asks once whether to send order updates by
// push; "Yes" reads the consumer's preferences (GET /consumer/preferences) and sends them back as they
// were (POST), and only then turns order updates by push on.
@RunWith(RobolectricTestRunner::class)
@Config(application = UkOrderUpdatesConsentTest.UkInstall::class)
class UkOrderUpdatesConsentTest {
    class UkInstall : LocalApplication() {
        override fun onCreate() {
            // commit stores the UK country code before super.onCreate sets up the application.
            AppPreferences.getInstance(this).edit().setCountryCode("UK").commit()
            super.onCreate()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val store = BackendServer.shared().store()

    @Before
    fun setUp() = store.reset()

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * Each of 100 rounds advances the main looper by 100 ms of simulated time, which runs delayed
     * tasks, checks done, then sleeps 50 ms of real time. On timeout, error throws
     * IllegalStateException naming what was awaited.
     */
    private fun until(what: String, done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
        error("timed out waiting for $what")
    }

    @Test
    fun yesToOrderUpdatesSavesThePreferencesAndTurnsPushOn() {
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false))
        }
        // Kept as parsed JSON so the stored document can be compared with it after the round trip.
        val saved = JsonParser.parseString("""{"Preferences":[{"Key":"news","Email":true,"Push":false,"Sms":false}]}""")
        store.update("accounts", store.collection("accounts")[0].asJsonObject["id"].asString) { it.add("ukPreferences", saved) }
        // Truncating to whole seconds keeps Instant.toString free of a fractional part in the
        // dates below.
        val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        // add returns the stored order, whose generated id builds the deep link.
        val orderId = store.add("orders", JsonObject().apply {
            add("consumerId", store.collection("accounts")[0].asJsonObject["id"])
            addProperty("restaurantId", "10001")
            addProperty("serviceType", "delivery")
            addProperty("status", "ACCEPTED")
            addProperty("placedDate", now.minus(20, ChronoUnit.MINUTES).toString())
            addProperty("dueDate", now.plus(25, ChronoUnit.MINUTES).toString())
            add("customer", JsonObject().apply { addProperty("firstName", "Ada"); addProperty("phoneNumber", "07700900000") })
            add("products", JsonArray().apply { add(JsonObject().apply { addProperty("productId", "i-10001-1"); addProperty("quantity", 1) }) })
            add("deals", JsonArray())
        }).get("id").asString
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://orders?orderId=$orderId")).setPackage(app.packageName)
        val orders = Robolectric.buildActivity(OrdersActivity::class.java, intent).setup().get()
        // single fails unless exactly one details fragment is present.
        val details = { orders.supportFragmentManager.fragments.filterIsInstance<OrderDetailsFragment>().single() }
        // The dialog is searched for in the details fragment's parent manager; firstOrNull gives
        // null until it is added.
        val dialog = { details().parentFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull() }
        // Being added is not enough: the dialog's window must be showing before its button is
        // pressed.
        until("the order updates question") { dialog()?.dialog?.isShowing == true }
        val push = PreferenceManager.getDefaultSharedPreferences(app)
        // The push flag is off before the answer; a missing entry reads as false.
        assertFalse(push.getBoolean("PUSH.orderstatus", false))

        dialog()!!.dialog!!.findViewById<Button>(com.renvalio.orders.R.id.button_positive).performClick()
        // The flag turning on is the last step awaited, after the preferences have been read and
        // sent back.
        until("order updates by push") { push.getBoolean("PUSH.orderstatus", false) }
        // the preferences go back as they were read
        assertEquals(saved, store.collection("accounts")[0].asJsonObject["ukPreferences"])
    }
}
