/*
 * Opens orders through the deep link on OrdersActivity and checks what the details pane shows as
 * the order's status, fees and buttons. placeOrder signs in and writes an order into
 * BackendServer's shared store. open asserts that the link resolves to OrdersActivity before
 * building it, and awaitShown polls the main looper until the visible texts contain what a test
 * expects. Some tests change the stored order and then resume the screen or send the
 * status-refresh broadcast. One counts the receivers registered for that broadcast across the
 * activity's life.
 */
package orderscreens

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.di5.AppComponent
import auth.Credentials
import backend.BackendServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.renvalio.home.HomeActivity
import com.renvalio.orders.R
import com.renvalio.orders.ui.OrdersActivity
import com.renvalio.orders.ui.orderdetails.OrderDetailsFragment
import com.renvalio.orders.ui.orderdetails.widget.PieOrderStatusHeaderView
import host.LocalApplication
import java.time.Duration
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import pushrefresh.OrderStatusRefreshReceiver

// dispatcher://orders?orderId= opens the orders screen on that order: the details pane loads the
// signed-in user's order from the stand-in backend and shows its status and restaurant.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class OrderDetailsScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = BackendServer.shared().store().reset()

    @After
    fun end() = LocalApplication.endProcess()

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun signIn() = runBlocking {
        AppComponent.get().accountRepository.createAccount(
            Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false))
    }

    /**
     * Signs in on every call, so the account exists before its id is read. productId and quantity
     * let a test build a basket for another restaurant; the placed time is 20 minutes before
     * orderTime.
     */
    private fun placeOrder(status: String, restaurantId: String = "10001", productId: String = "i-10001-1", quantity: Int = 1): String {
        signIn()
        val store = BackendServer.shared().store()
        val now = orderTime()
        return store.add("orders", JsonObject().apply {
            add("consumerId", store.collection("accounts")[0].asJsonObject["id"])
            addProperty("restaurantId", restaurantId)
            addProperty("serviceType", "delivery")
            addProperty("status", status)
            addProperty("placedDate", now.minus(20, ChronoUnit.MINUTES).toString())
            addProperty("dueDate", dueSoonToday(now).toString())
            add("customer", JsonObject().apply { addProperty("firstName", "Ada"); addProperty("phoneNumber", "07700900000") })
            add("products", JsonArray().apply { add(JsonObject().apply { addProperty("productId", productId); addProperty("quantity", quantity) }) })
            add("deals", JsonArray())
        }).get("id").asString
    }

    private fun open(orderId: String): ActivityController<OrdersActivity> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://orders?orderId=$orderId")).setPackage(app.packageName)
        // Fails early if the deep link does not resolve to OrdersActivity inside the app's
        // package.
        assertEquals(OrdersActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(OrdersActivity::class.java, intent).setup()
    }

    private fun ActivityController<OrdersActivity>.details(): View =
        get().supportFragmentManager.fragments.filterIsInstance<OrderDetailsFragment>().single().requireView()

    /**
     * Visible texts of the single details fragment's view, in depth-first order.
     */
    private fun ActivityController<OrdersActivity>.shown(): List<String> =
        texts(get().supportFragmentManager.fragments.filterIsInstance<OrderDetailsFragment>().single().requireView())

    /** Runs the main looper until the order details show all of [expected]. */
    private fun ActivityController<OrdersActivity>.awaitShown(vararg expected: String) {
        // Up to 100 rounds of 100 ms looper time and 50 ms sleep; the timeout error lists what was
        // shown.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (shown().containsAll(expected.toList())) return
            Thread.sleep(50)
        }
        error("timed out waiting for ${expected.toList()}; shown: ${shown()}")
    }

    @Test
    fun anOrderOpensWithItsStatus() {
        val screen = open(placeOrder("ACCEPTED"))
        // with the steps of a delivery
        screen.awaitShown("Bella Napoli", "Being prepared", "Order accepted", "On its way", "Order completed")
        // the header shows the status's bag as a picture, not as its file's path
        val header = screen.details().findViewById<PieOrderStatusHeaderView>(R.id.header_view)
        // The header's only direct ImageView child; single fails if there are none or several.
        val bag = (0 until header.childCount).map(header::getChildAt).filterIsInstance<ImageView>().single()
        assertTrue(bag.isShown)
        // createdFromResId tells which drawable resource the image was loaded from.
        assertEquals(com.renvalio.app.design.R.drawable.iconography_bag_party, shadowOf(bag.drawable).createdFromResId)
        // No shown text starts with res/, as a drawable's path would; the shown list is the
        // failure message.
        assertTrue(screen.shown().toString(), screen.shown().none { it.startsWith("res/") })
        // the restaurant is open now
        assertFalse(screen.shown().contains("This restaurant is closed right now"))
    }

    @Test
    fun theDeliveryFeeIsTheOneTheBasketCharged() {
        // three curries (32.85) reach Spice Garden's fee band from 25: 0.99, not its flat 2.49; with its 0.50 service charge
        val screen = open(placeOrder("ACCEPTED", "10002", "i-10002-1", 3))
        // Amounts use a decimal comma and a no-break space before the euro sign, and labels are
        // set apart by two spaces. The total works out as 32.85 + 0.99 + 0.50 = 34.34.
        screen.awaitShown("Delivery fee  0,99\u00a0€", "Total  34,34\u00a0€")
    }

    @Test
    fun aCancelledOrdersButtonsSayWhatTheyDo() {
        val screen = open(placeOrder("CANCELED"))
        // from the start the cancelled sub-status feature is off: the buttons have their own words
        screen.awaitShown("Bella Napoli", "Try another restaurant", "Get help")
        // searchButton is reached through the header itself. With no saved address, the activity
        // it starts resolves to HomeActivity.
        screen.details().findViewById<PieOrderStatusHeaderView>(R.id.header_view).searchButton.performClick()
        val started = shadowOf(screen.get()).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, app.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
    }

    @Test
    fun backOnTheScreenTheHeldOrderShowsItsNewStatus() {
        val orderId = placeOrder("ACCEPTED")
        val screen = open(orderId)
        screen.awaitShown("Being prepared")
        BackendServer.shared().store().update("orders", orderId) { it.addProperty("status", "ON_ITS_WAY") }
        // Only pause and resume run between the store change and the check, so the new status
        // comes from resuming.
        screen.pause().resume()
        screen.awaitShown("On its way")
    }

    @Test
    fun aStatusRefreshBroadcastFetchesTheShownOrdersNewStatus() {
        val orderId = placeOrder("ACCEPTED")
        val screen = open(orderId)
        screen.awaitShown("Being prepared")
        BackendServer.shared().store().update("orders", orderId) { it.addProperty("status", "ON_ITS_WAY") }
        // The broadcast's status extra is OnItsWay while the store holds ON_ITS_WAY; the pane is
        // expected to show the stored status.
        app.sendBroadcast(Intent(REFRESH_ACTION).putExtra(OrderStatusRefreshReceiver.EXTRA_STATUS, "OnItsWay"))
        screen.awaitShown("On its way")
        // Sets the stored order back to ACCEPTED after the check.
        BackendServer.shared().store().update("orders", orderId) { it.addProperty("status", "ACCEPTED") }
    }

    @Test
    fun aClosedOrdersScreenNoLongerListensForRefreshes() {
        val screen = open(placeOrder("ACCEPTED"))
        // Exactly one receiver for the refresh action while the screen is open, and none after
        // pause, stop and destroy.
        assertEquals(1, shadowOf(app).registeredReceivers.count { it.intentFilter.hasAction(REFRESH_ACTION) })
        screen.pause().stop().destroy()
        assertEquals(0, shadowOf(app).registeredReceivers.count { it.intentFilter.hasAction(REFRESH_ACTION) })
    }

    @Test
    fun aSignedOutUserIsAskedToLogInAndMayRetry() {
        // No sign-in, and an order id the store never assigned.
        val screen = open("o-1")
        screen.awaitShown("You're logged out", "Retry")
    }

    private companion object {
        /**
         * The action string the refresh receivers filter on, used both to count them and to send
         * the broadcast.
         */
        const val REFRESH_ACTION = "com.renvalio.orders.ui.pushnotifications.OrderStatusRefreshReceiver.actions.ORDER_STATUS_REFRESH_ACTION"
    }
}
