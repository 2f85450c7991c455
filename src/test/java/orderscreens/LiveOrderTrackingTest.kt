/*
 * Follows an order's live channels through PubNub. placeOrder creates an account and an order with
 * a driver tracking key and, optionally, a notifications key. open starts OrdersActivity from its
 * dispatcher link. publish sends one message, encrypted with the channel's key, from a separate
 * client. Tests wait until the server reports the screen listening on driver-location.<id> or
 * order-status.<id> before publishing. One test instead publishes before opening, so the location
 * can come only from the channel's history.
 */
package orderscreens

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di5.AppComponent
import auth.Credentials
import backend.BackendServer
import backend.PubNubServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.renvalio.orders.R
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
import org.robolectric.android.controller.ActivityController

// An order with a driver on its way carries the driver's location channel; the order screen
// (dispatcher://orders?orderId=) subscribes to it on the PubNub stand-in, and a location the driver
// publishes there reaches the driver tracker, which shows the driver's map. An order followed live
// carries its status channel too, where a status change told reloads the order's status.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class LiveOrderTrackingTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Resets the store so orders and accounts from earlier tests do not carry over.
        BackendServer.shared().store().reset()
        // Resets the PubNub server so channel state from earlier tests does not carry over.
        PubNubServer.shared().reset()
    }

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * Returns the texts of shown TextViews, depth first, skipping any subtree that is not shown.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Also creates the account, so it must run once per test; each test here calls it exactly
     * once.
     */
    private fun placeOrder(status: String, driverKey: String, notificationsKey: String? = null): String {
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false))
        }
        val store = BackendServer.shared().store()
        val now = orderTime()
        return store.add("orders", JsonObject().apply {
            add("consumerId", store.collection("accounts")[0].asJsonObject["id"])
            addProperty("restaurantId", "10001")
            addProperty("serviceType", "delivery")
            addProperty("status", status)
            addProperty("placedDate", now.minus(20, ChronoUnit.MINUTES).toString())
            addProperty("dueDate", dueSoonToday(now).toString())
            add("customer", JsonObject().apply { addProperty("firstName", "Ada"); addProperty("phoneNumber", "07700900000") })
            add("products", JsonArray().apply { add(JsonObject().apply { addProperty("productId", "i-10001-1"); addProperty("quantity", 1) }) })
            add("deals", JsonArray())
            // The driver's trackingKey is the key the test's driver publishes with.
            add("driver", JsonObject().apply { addProperty("name", "Sam"); addProperty("trackingKey", driverKey) })
            // Added only when given; the status test passes one and encrypts its status message
            // with the same key.
            notificationsKey?.let { addProperty("notificationsKey", it) }
        }).get("id").asString
    }

    private fun open(orderId: String): ActivityController<OrdersActivity> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://orders?orderId=$orderId")).setPackage(app.packageName)
        // Checks that the manifest routes the link to OrdersActivity before the activity is built
        // directly.
        assertEquals(OrdersActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(OrdersActivity::class.java, intent).setup()
    }

    /**
     * Looks the details view up again on each call, since the screen is re-queried inside the
     * waits.
     */
    private fun ActivityController<OrdersActivity>.details(): View =
        get().supportFragmentManager.fragments.filterIsInstance<OrderDetailsFragment>().single().requireView()

    /** Runs the main looper until [done] holds. */
    private fun awaitUntil(what: String, done: () -> Boolean) {
        // Up to 100 rounds: 100 ms of looper time, a check of done, then a 50 ms sleep; after that
        // it fails, naming the wait.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
        error("timed out waiting for $what")
    }

    /** Another party (the driver's app, the order's system) publishes on a channel, encrypted with the channel's key. */
    private fun publish(channel: String, key: String, message: JsonObject) {
        // A client of its own, pointed by origin and isSecure at the PubNub server the tests
        // reset, using the same subscribe key as the app.
        val publisher = PubNub(PNConfiguration().apply {
            publishKey = "publisher"
            subscribeKey = AppComponent.get().appConfiguration().pubNubSubscriberKey
            origin = PubNubServer.shared().origin()
            isSecure = true
            // The message is encrypted with the given key, which must be the one the order carries
            // for that channel.
            cipherKey = key
        })
        // sync() blocks until the publish completes, so the message is on the server before the
        // test waits; destroy then releases the client.
        publisher.publish().channel(channel).message(message).sync()
        publisher.destroy()
    }

    /** The driver's app: publishes on the order's driver channel. */
    private fun driverPublishes(orderId: String, key: String, latitude: Double, longitude: Double) {
        // Uses the capitalised field names of the driver location message, with the current time
        // as its timestamp.
        val location = JsonObject().apply {
            addProperty("_type", "DriverLocation")
            addProperty("OrderId", orderId)
            add("DeliveryDetails", JsonObject().apply {
                add("Location", JsonObject().apply { addProperty("Latitude", latitude); addProperty("Longitude", longitude) })
                addProperty("TimeStampWithUtcOffset", Instant.now().toString())
            })
        }
        // The channel name is driver-location. followed by the order id, the channel the screen is
        // awaited on.
        publish("driver-location.$orderId", key, location)
    }

    @Test
    fun aDriverLocationPublishedOnTheOrdersChannelShowsTheDriverMap() {
        // a device with Play services, whose order screen has the map
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        val orderId = placeOrder("ON_ITS_WAY", driverKey = "driver-key-1")
        val screen = open(orderId)
        awaitUntil("the order on its way") { texts(screen.details()).contains("On its way") }
        val map = screen.details().findViewById<View>(R.id.map)
        // The map starts hidden, and only a driver location is expected to show it.
        assertEquals(View.GONE, map.visibility)

        val subscribeKey = AppComponent.get().appConfiguration().pubNubSubscriberKey
        // Publishing only after the server reports the subscription keeps the live message from
        // arriving before the screen listens.
        awaitUntil("the screen listening on the driver's channel") { PubNubServer.shared().listening(subscribeKey, "driver-location.$orderId") }
        driverPublishes(orderId, "driver-key-1", 51.5007, -0.1246)
        awaitUntil("the driver's map") { map.visibility == View.VISIBLE }
        screen.pause().stop().destroy()
    }

    @Test
    fun theDriversLastLocationBeforeTheScreenOpenedComesFromTheChannelsHistory() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        val orderId = placeOrder("ON_ITS_WAY", driverKey = "driver-key-2")
        // Published before the screen exists, so the map can appear only from the channel's
        // history.
        driverPublishes(orderId, "driver-key-2", 51.5007, -0.1246)
        val screen = open(orderId)
        awaitUntil("the driver's map") { screen.details().findViewById<View>(R.id.map).visibility == View.VISIBLE }
        screen.pause().stop().destroy()
    }

    @Test
    fun aStatusChangeToldOnTheOrdersStatusChannelReloadsItsStatus() {
        // ACCEPTED is expected to show as Being prepared; the notifications key gives the order
        // its status channel.
        val orderId = placeOrder("ACCEPTED", driverKey = "driver-key-3", notificationsKey = "status-key-3")
        val screen = open(orderId)
        awaitUntil("the order being prepared") { texts(screen.details()).contains("Being prepared") }
        val subscribeKey = AppComponent.get().appConfiguration().pubNubSubscriberKey
        awaitUntil("the screen listening on the order's status channel") { PubNubServer.shared().listening(subscribeKey, "order-status.$orderId") }

        // The store changes first, so the reload the message triggers fetches ON_ITS_WAY; the
        // message itself carries only the new status.
        BackendServer.shared().store().update("orders", orderId) { it.addProperty("status", "ON_ITS_WAY") }
        // Encrypted with the order's notifications key, on the order-status channel awaited above.
        publish("order-status.$orderId", "status-key-3", JsonObject().apply {
            addProperty("tenant", "uk"); addProperty("orderId", orderId); addProperty("messageType", "OrderStatusChanged")
            add("data", JsonObject().apply { addProperty("status", "OnItsWay") })
        })
        // The clock stands still, so only the told change (no timed refresh) reloads the order.
        for (i in 0 until 100) {
            // Up to 100 rounds of idle plus a 50 ms sleep, stopping once Being prepared is gone.
            shadowOf(Looper.getMainLooper()).idle()
            if (!texts(screen.details()).contains("Being prepared")) break
            Thread.sleep(50)
        }
        assertFalse(texts(screen.details()).contains("Being prepared"))
        // Takes the screen through pause, stop and destroy before end ends the process.
        screen.pause().stop().destroy()
    }
}
