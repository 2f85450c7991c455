package orderscreens

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di5.AppComponent
import auth.Credentials
import backend.BackendServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController

// The order details of a restaurant whose brand has sign-up (the bundled brand-signup config) show the
// brand's sign-up card; "sign me up" saves the brand's communication preference at the stand-in.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class BrandSignupCardTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Resets the shared store so placeOrder's accounts[0] is the account signIn creates.
     */
    @Before
    fun setUp() = BackendServer.shared().store().reset()

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * Creating the account gives placeOrder the account whose id becomes the order's consumerId.
     */
    private fun signIn() = runBlocking {
        AppComponent.get().accountRepository.createAccount(
            Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false))
    }

    private fun placeOrder(status: String): String {
        val store = BackendServer.shared().store()
        // Truncated to whole seconds; the order below is placed 90 minutes and due 45 minutes
        // before this instant.
        val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        return store.add("orders", JsonObject().apply {
            // Copies the id element unchanged from the first account in the store.
            add("consumerId", store.collection("accounts")[0].asJsonObject["id"])
            addProperty("restaurantId", "10003")
            addProperty("serviceType", "delivery")
            addProperty("status", status)
            addProperty("placedDate", now.minus(90, ChronoUnit.MINUTES).toString())
            addProperty("dueDate", now.minus(45, ChronoUnit.MINUTES).toString())
            add("customer", JsonObject().apply { addProperty("firstName", "Ada"); addProperty("phoneNumber", "07700900000") })
            add("products", JsonArray().apply { add(JsonObject().apply { addProperty("productId", "i-10003-1"); addProperty("quantity", 1) }) })
            add("deals", JsonArray())
        }).get("id").asString
    }

    /**
     * Builds the activity straight from the link intent; setup() runs create, start and resume.
     */
    private fun open(orderId: String): ActivityController<OrdersActivity> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://orders?orderId=$orderId")).setPackage(app.packageName)
        return Robolectric.buildActivity(OrdersActivity::class.java, intent).setup()
    }

    /**
     * Skips any view that is not shown, which also prunes hidden subtrees, and gathers texts depth
     * first.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Each round moves the looper clock 100 ms, checks done and sleeps 50 ms; after 100 rounds it
     * fails, naming what it waited for.
     */
    private fun await(what: String, done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
        error("timed out waiting for $what")
    }

    @Test
    fun theBrandCardShowsAndATapSignsUp() {
        signIn()
        val store = BackendServer.shared().store()
        // Giving restaurant 10003 a brand before the screen opens is what the card depends on; the
        // brand name then appears in the heading awaited below.
        store.update("restaurants", "10003") { it.addProperty("brandId", "b-10003"); it.addProperty("brandName", "The Codfather") }
        val screen = open(placeOrder("DELIVERED"))
        // single() fails unless exactly one order details fragment is attached.
        val details = screen.get().supportFragmentManager.fragments.filterIsInstance<OrderDetailsFragment>().single().requireView()
        val card = details.findViewById<View>(R.id.orders_view_brand_signup)
        await("the brand card") { texts(card).contains("Hear from The Codfather") }
        // The restaurant's image cannot be had here: the card falls back to the theme's default background.
        val background = card.findViewById<View>(R.id.brand_signup_background)
        // The background is set asynchronously, so the wait is for it to become a ColorDrawable.
        await("the fallback background") { background.background is ColorDrawable }
        // The expected colour is looked up by its resource name, jet_background_default.
        assertEquals(app.getColor(app.resources.getIdentifier("jet_background_default", "color", app.packageName)), (background.background as ColorDrawable).color)

        // The click starts the save; the stored result is awaited below.
        card.findViewById<View>(R.id.brand_signup_button).performClick()
        val account = store.collection("accounts")[0].asJsonObject["id"].asString
        await("the brand preference saved") { store.find("accounts", account).has("communicationPreferences") }
        // entrySet().single() requires exactly one preference key, and its array must hold one
        // entry.
        val saved = store.find("accounts", account).getAsJsonObject("communicationPreferences").entrySet().single()
        assertEquals(1, saved.value.asJsonArray.size())
    }
}
