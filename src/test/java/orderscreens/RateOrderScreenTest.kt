/*
 * Tests review a delivered order either through the order details' "Leave a review" button or
 * through an intent from OrdersDispatcher. placeDeliveredOrder signs in and stores a delivered
 * order in the local BackendServer store. rate fills the ReviewOrderActivity form and submits it.
 * await polls the main looper until a lookup returns a value, such as the thank-you dialog or a
 * toast. The tests then read the order back from the store to see whether the review was kept.
 */
package orderscreens

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.checkout.di4.OrdersDispatcher
import app.config.Country
import app.config2.CountryEnvironment
import app.di5.AppComponent
import auth.Credentials
import backend.BackendServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.renvalio.orders.R
import com.renvalio.orders.ui.OrdersActivity
import com.renvalio.orders.ui.orderdetails.OrderDetailsFragment
import com.renvalio.orders.ui.reviews.ReviewOrderActivity
import com.renvalio.orders.ui.reviews.ReviewSubmittedDialog
import host.LocalApplication
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowToast

// Order details → "Leave a review" opens the rating screen; three star ratings and a comment are
// sent to the stand-in, which keeps them on the order, and the thank-you dialog shows.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class RateOrderScreenTest {
    /**
     * Robolectric's application, used to target the deep link at this package and to resolve the
     * started intents.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = BackendServer.shared().store().reset()

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * createAccount suspends, so runBlocking finishes the registration before the order refers to
     * the account.
     */
    private fun signIn() = runBlocking {
        AppComponent.get().accountRepository.createAccount(
            Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false))
    }

    /**
     * The order was placed 90 minutes ago and was due 45 minutes ago, so it is already delivered.
     * It is tied to the one account created just before.
     */
    private fun placeDeliveredOrder(): String {
        signIn()
        val store = BackendServer.shared().store()
        val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        return store.add("orders", JsonObject().apply {
            add("consumerId", store.collection("accounts")[0].asJsonObject["id"])
            addProperty("restaurantId", "10001")
            addProperty("serviceType", "delivery")
            addProperty("status", "DELIVERED")
            addProperty("placedDate", now.minus(90, ChronoUnit.MINUTES).toString())
            addProperty("dueDate", now.minus(45, ChronoUnit.MINUTES).toString())
            add("customer", JsonObject().apply { addProperty("firstName", "Ada"); addProperty("phoneNumber", "07700900000") })
            add("products", JsonArray().apply { add(JsonObject().apply { addProperty("productId", "i-10001-1"); addProperty("quantity", 1) }) })
            add("deals", JsonArray())
        }).get("id").asString
    }

    /**
     * This is a depth-first list of visible Buttons. A hidden view skips its whole subtree, so
     * only buttons a user could tap are returned.
     */
    private fun buttons(v: View): List<Button> = when {
        !v.isShown -> emptyList()
        v is Button -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { buttons(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper until [found] gives a value. */
    private fun <T> await(what: String, found: () -> T?): T {
        // Each round moves the looper 100 ms ahead and then checks found; its first non-null value
        // is returned at once. After 100 rounds the test fails and names what it was waiting for.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            found()?.let { return it }
            Thread.sleep(50)
        }
        error("timed out waiting for $what")
    }

    /**
     * The three ratings and the comment are set directly on the views, then the submit button must
     * already be enabled before the click.
     */
    private fun rate(screen: ReviewOrderActivity, food: Float, delivery: Float, service: Float, comment: String) {
        screen.findViewById<RatingBar>(R.id.review_order_food_quality).rating = food
        screen.findViewById<RatingBar>(R.id.review_order_delivery_time).rating = delivery
        screen.findViewById<RatingBar>(R.id.review_order_takeaway_service).rating = service
        screen.findViewById<EditText>(R.id.review_comment_edit).setText(comment)
        val submit = screen.findViewById<Button>(R.id.review_submit)
        assertTrue(submit.isEnabled)
        submit.performClick()
    }

    /**
     * A dialog is returned only if it is found under ReviewSubmittedDialog.TAG and its Dialog is
     * showing, so await keeps polling while it is only added.
     */
    private fun ActivityController<ReviewOrderActivity>.submittedDialog(): DialogFragment? =
        (get().supportFragmentManager.findFragmentByTag(ReviewSubmittedDialog.TAG) as DialogFragment?)?.takeIf { it.dialog?.isShowing == true }

    @Test
    fun aReviewFromTheOrderDetailsReachesTheOrderAndIsThanked() {
        val orderId = placeDeliveredOrder()
        // The deep link with an orderId opens the order's details directly.
        val orders = Robolectric.buildActivity(OrdersActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://orders?orderId=$orderId")).setPackage(app.packageName)).setup()
        val details = orders.get().supportFragmentManager.fragments.filterIsInstance<OrderDetailsFragment>().single()
        // The button appears once the delivered order's details have loaded.
        val leaveReview = await("the review button") { buttons(details.requireView()).firstOrNull { it.text == "Leave a review" } }
        leaveReview.performClick()

        // Robolectric captures the intent the button starts; it is resolved and then launched by
        // hand.
        val started = shadowOf(orders.get()).nextStartedActivity
        assertEquals(ReviewOrderActivity::class.java.name, app.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
        val review = Robolectric.buildActivity(ReviewOrderActivity::class.java, started).setup()
        // a delivery order's rating asks for the delivery time
        assertEquals("Delivery time", review.get().findViewById<TextView>(R.id.delivery_time_textview).text.toString())
        rate(review.get(), food = 5f, delivery = 4f, service = 6f, comment = "Hot and on time")

        await("the submitted dialog") { review.submittedDialog() }
        // The backend stores the submitted review as a review object on the order.
        val stored = BackendServer.shared().store().find("orders", orderId).getAsJsonObject("review")
        assertEquals("Hot and on time", stored["comments"].asString)
        // The scores are read in the order quality, service and delivery. With food 5, service 6
        // and delivery 4 this gives 5.0, 6.0 and 4.0, which pairs the food rating with quality.
        assertEquals(listOf(5.0, 6.0, 4.0), listOf("quality", "service", "delivery").map { stored.getAsJsonObject("scores")[it].asDouble })
    }

    @Test
    fun aRefusedReviewIsReportedAndTheScreenStaysOpen() {
        val orderId = placeDeliveredOrder()
        // Rated meanwhile on another device: the stand-in refuses a second review.
        BackendServer.shared().store().update("orders", orderId) { it.add("review", JsonObject().apply { addProperty("comments", "first") }) }
        // This intent is built directly, skipping the order details screen; resolving it checks
        // that it still leads to ReviewOrderActivity.
        val intent = OrdersDispatcher().createRateOrderIntent(app, Country.IT, CountryEnvironment.LIVE, orderId, "10001", true)
        assertEquals(ReviewOrderActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val review = Robolectric.buildActivity(ReviewOrderActivity::class.java, intent).setup()
        // a rated delivery asks when it came; a late one asks how late it was
        review.get().findViewById<RatingBar>(R.id.review_order_delivery_time).rating = 1f
        review.get().findViewById<RadioButton>(R.id.review_order_delivery_time_late).performClick()
        assertTrue(review.get().findViewById<View>(R.id.review_order_delivery_time_sorry_to_hear).isShown)
        assertEquals("How late was it?", review.get().findViewById<TextView>(R.id.review_order_delivery_time_minutes_label).text.toString())
        rate(review.get(), food = 2f, delivery = 1f, service = 2f, comment = "Cold")

        // This waits until any toast has been shown, and then checks its text.
        await("the error") { ShadowToast.getTextOfLatestToast() }
        assertEquals("Something went wrong. We couldn't load your order. Please try again.", ShadowToast.getTextOfLatestToast())
        // A refused review shows no thank-you dialog and leaves the screen open for another try.
        assertNull(review.submittedDialog())
        assertFalse(review.get().isFinishing)
        // The earlier review is still the one on the order, so the refused submission changed
        // nothing in the store.
        assertEquals("first", BackendServer.shared().store().find("orders", orderId).getAsJsonObject("review")["comments"].asString)
    }
}
