/*
 * Drives a Braze review push from arrival to the rating screen. An account and a delivered order
 * are seeded, then the FCM service receives a data message marked "_ab", and the test waits until
 * Braze's push receiver holds it. That intent is replayed as a click, which must start the
 * deep-link dispatcher. Once the dispatcher finishes, its started intents are drained and checked
 * as home, orders and rating. The rating intent is then opened, and the test waits for the
 * pressed-notification event.
 */
package offersandpush

import android.content.Intent
import android.os.Looper
import app.di5.AppComponent
import auth.Credentials
import backend.BackendServer
import com.braze.push.BrazePushReceiver
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.renvalio.links.GlobalDeepLinkDispatcherActivity
import com.renvalio.notifications.JEFirebaseMessagingService
import com.renvalio.orders.ui.reviews.ReviewOrderActivity
import host.LocalApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import linknavigation.TaskStackShadow
import telemetry.FirebaseEventsShadow

// A Braze "rate your order" push (FCM → push channel → Braze) is tapped: Braze hands its review link to
// the app's navigator, the outside-links dispatcher stacks home, the order and the rating screen for
// that order, and the rating screen tracks the pressed notification.
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own, as in PushToBrazeTest: the push channels are process-wide objects.
@Config(
    application = LocalApplication::class,
    instrumentedPackages = ["app.push", "app.braze"],
    shadows = [TaskStackShadow::class, FirebaseEventsShadow::class],
)
class RateOrderPushTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every activity controller built here, so end can pause, stop and destroy each one before the
     * process is ended.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        // Resets the shared backend store so data from earlier tests does not leak in; the order
        // below reads accounts[0] as its consumer.
        BackendServer.shared().store().reset()
        // Drops events from earlier tests so the event awaited below comes from this one.
        FirebaseEventsShadow.logged.clear()
    }

    @After
    fun end() {
        opened.forEach { it.pause().stop().destroy() }
        LocalApplication.endProcess()
    }

    /**
     * Polls done, idling the main looper with 20 ms sleeps in between, and gives up silently after
     * 10 seconds; a timeout surfaces in the check that follows.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Test
    fun aTappedReviewPushOpensTheRatingScreenForItsOrderAndTracksThePress() {
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
        val store = BackendServer.shared().store()
        store.add("orders", JsonObject().apply {
            addProperty("id", "ord42")
            // Links the order to the account just created, read as the first entry of the accounts
            // collection.
            addProperty("consumerId", store.collection("accounts")[0].asJsonObject["id"].asString)
            addProperty("restaurantId", "10001"); addProperty("serviceType", "delivery"); addProperty("status", "DELIVERED")
            addProperty("placedDate", "2026-12-01T12:00:00Z"); addProperty("dueDate", "2026-12-01T12:45:00Z")
            add("customer", JsonObject()); add("products", JsonArray()); add("deals", JsonArray())
        })

        // "_ab": "true" is what sends a push on to Braze, as PushToBrazeTest shows; the review
        // link ends with this order's id.
        Robolectric.buildService(JEFirebaseMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("sender@fcm.example.com").addData("_ab", "true").addData("uri", "https://renvalio.it/review/ord42").build()
        )
        waitFor { BrazePushReceiver.getHandledIntents().isNotEmpty() }
        // single() also fails unless exactly one push reached Braze.
        val push = BrazePushReceiver.getHandledIntents().single()

        // The user taps the notification.
        BrazePushReceiver.handleReceivedIntent(app, Intent(BrazePushReceiver.BRAZE_PUSH_CLICKED_ACTION).putExtras(push))
        // The click must start an activity; nextStartedActivity removes the intent from the
        // shadow's queue as it returns it.
        val link = shadowOf(app).nextStartedActivity
        // Resolving through the package manager checks that the manifest routes the review link to
        // the dispatcher.
        assertEquals(GlobalDeepLinkDispatcherActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        // setup() runs create, start and resume; the controller is recorded so end tears it down.
        val dispatcher = Robolectric.buildActivity(GlobalDeepLinkDispatcherActivity::class.java, link).setup().also { opened += it }
        waitFor { dispatcher.get().isFinishing }

        // Drains the remaining started intents until nextStartedActivity returns null; the
        // reversal gives the order asserted below, with the rating screen last.
        val stack = generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed()
        assertEquals(listOf("global_home", "orders", "rateorder"), stack.map { it.data!!.host })
        val rate = stack.last()
        // The top intent must resolve to the review screen and carry the order id from the push
        // link.
        assertEquals(ReviewOrderActivity::class.java.name, app.packageManager.resolveActivity(rate, 0)!!.activityInfo.name)
        assertEquals("ord42", rate.getStringExtra("com.renvalio.orders.ui.reviews.extras.ORDER_ID"))
        // Opening the rating screen is the step expected to log the pressed-notification event
        // checked below.
        opened += Robolectric.buildActivity(ReviewOrderActivity::class.java, rate).setup()

        val pressed = FirebaseEventsShadow.await("PushNotification")
        assertEquals("notification_pressed", pressed.getString("eventAction"))
        assertEquals("rate your order notification", pressed.getString("notificationName"))
    }
}
