package orderscreens

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.di5.AppComponent
import auth.Credentials
import backend.BackendServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity
import com.renvalio.helpcentre.ui.order.chapi.GarleRenApiFlowDialogFragment
import com.renvalio.helpcentre.ui.order.chapi.GarleRenApiFlowFragment
import com.renvalio.helpcentre.ui.orderdetails.OrderDetailsPersonalisedHelpFragment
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

// Order details carry the order's help: "Can we help?" opens to the help flows the help service
// offers for the order (the bundled flags turn the order help on in Italy), and a flow runs in its
// sheet. A declined order offers the help centre instead; a help link opens it on the link's order.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class OrderHelpTest {
    /**
     * Robolectric's application; its package name is set on each deep-link intent so it resolves
     * only within this app.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * placeOrder takes the first stored account as the order's consumer, so every test must begin
     * from a freshly reset store.
     */
    @Before
    fun setUp() = BackendServer.shared().store().reset()

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * Collects visible texts depth-first in child order. A hidden view drops its whole subtree,
     * because isShown is false for it and for every descendant. Buttons and EditTexts are
     * TextViews, so their labels count too, and leaf views that show no text add nothing.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Registers the account, then inserts an order that was placed 20 minutes before orderTime and
     * is due at dueSoonToday. For example, at 12:00:00 the order is placed at 11:40:00 and due at
     * 12:25:00, while late in the day the due time is clamped to the day's last second. The
     * store's generated id is returned.
     */
    private fun placeOrder(status: String): String {
        // createAccount is a suspend function, so it is called inside runBlocking to finish before
        // the order is stored.
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false))
        }
        val store = BackendServer.shared().store()
        // orderTime waits out the day's last minute, so the placed time, the due time and the
        // screen's "today" all fall on one day.
        val now = orderTime()
        return store.add("orders", JsonObject().apply {
            // The order is tied to the account that was just created, which is the only one in the
            // reset store.
            add("consumerId", store.collection("accounts")[0].asJsonObject["id"])
            addProperty("restaurantId", "10001")
            addProperty("serviceType", "delivery")
            addProperty("status", status)
            addProperty("placedDate", now.minus(20, ChronoUnit.MINUTES).toString())
            addProperty("dueDate", dueSoonToday(now).toString())
            add("customer", JsonObject().apply { addProperty("firstName", "Ada"); addProperty("phoneNumber", "07700900000") })
            add("products", JsonArray().apply { add(JsonObject().apply { addProperty("productId", "i-10001-1"); addProperty("quantity", 1) }) })
            add("deals", JsonArray())
        }).get("id").asString
    }

    private fun open(orderId: String): ActivityController<OrdersActivity> {
        // The orderId query parameter tells OrdersActivity which order's details to open.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://orders?orderId=$orderId")).setPackage(app.packageName)
        // setup() takes the activity through create, start and resume, so its fragments are
        // attached before any await.
        return Robolectric.buildActivity(OrdersActivity::class.java, intent).setup()
    }

    /**
     * Returns an empty list when there is no fragment of type F, more than one, or one without a
     * view yet, so await keeps polling instead of failing. The parameter is reified so
     * filterIsInstance can test against F.
     */
    private inline fun <reified F : androidx.fragment.app.Fragment> ActivityController<OrdersActivity>.shown(): List<String> =
        get().supportFragmentManager.fragments.filterIsInstance<F>().singleOrNull()?.view?.let { texts(it) }.orEmpty()

    /** Runs the main looper until [shown] has all of [expected]. */
    private fun await(vararg expected: String, shown: () -> List<String>) {
        // Each round moves the main looper's clock 100 ms ahead and runs what falls due, then
        // sleeps 50 ms of real time so background work against the backend can finish. With 100
        // rounds that is 10 s of looper time. containsAll ignores order, and on timeout the error
        // reports what was shown.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (shown().containsAll(expected.toList())) return
            Thread.sleep(50)
        }
        error("timed out waiting for ${expected.toList()}; shown: ${shown()}")
    }

    /**
     * Searches the tree level by level. generateSequence starts from this view and maps each level
     * to all the children of its ViewGroups, and ifEmpty returns null to end the sequence once a
     * level has no children. The first visible TextView whose text matches exactly is clicked, and
     * first throws if none matches.
     */
    private fun View.click(text: String) =
        generateSequence(listOf(this)) { level -> level.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map(g::getChildAt) }.ifEmpty { null } }
            .flatten().first { it is TextView && it.isShown && it.text.toString() == text }.performClick()

    @Test
    fun theOrdersHelpOpensToItsHelpFlowsAndAFlowRunsInItsSheet() {
        // An ACCEPTED order shows the "Being prepared" status, and the help entry offers "Can we
        // help?".
        val screen = open(placeOrder("ACCEPTED"))
        await("Being prepared", "Can we help?") { screen.shown<OrderDetailsFragment>() }
        // single() fails if the help fragment is missing or attached twice.
        val help = screen.get().supportFragmentManager.fragments.filterIsInstance<OrderDetailsPersonalisedHelpFragment>().single()

        help.requireView().click("Can we help?")
        // These options come from the help service's answer for this order, so the tap has to wait
        // for them to load.
        await("My order is late", "Something is missing") { screen.shown<OrderDetailsPersonalisedHelpFragment>() }

        help.requireView().click("My order is late")
        // The flow runs in its own GarleRenApiFlowFragment, which is found apart from the help
        // fragment.
        await("Late order", "I'll wait") { screen.shown<GarleRenApiFlowFragment>() }
    }

    @Test
    fun theOrdersHelpActionsAreButtonsInTheDesignStyle() {
        val screen = open(placeOrder("ACCEPTED"))
        await("Being prepared", "Can we help?") { screen.shown<OrderDetailsFragment>() }
        val help = screen.get().supportFragmentManager.fragments.filterIsInstance<OrderDetailsPersonalisedHelpFragment>().single()
        help.requireView().click("Can we help?")
        await("My order is late") { screen.shown<OrderDetailsPersonalisedHelpFragment>() }

        // an Option action, as the help service sends the order's: Widget.Jet.Button.Ghost.Small, 40dp high, blue text
        val button = ArrayList<View>().also { help.requireView().findViewsWithText(it, "My order is late", View.FIND_VIEWS_WITH_TEXT) }.filterIsInstance<Button>().single()
        // The 40dp height is converted to pixels by the display density and truncated by toInt; at
        // a density of 1.5, for instance, this gives 60.
        assertEquals((40 * button.resources.displayMetrics.density).toInt(), button.minHeight)
        // 0xFF3F75C6 exceeds Int.MAX_VALUE, so Kotlin reads it as a Long; toInt gives the ARGB Int
        // that currentTextColor returns.
        assertEquals(0xFF3F75C6.toInt(), button.currentTextColor)
    }

    @Test
    fun aFlowThatEndsWithAnOrderUpdateReloadsTheOrder() {
        val orderId = placeOrder("ACCEPTED")
        val screen = open(orderId)
        await("Being prepared", "Can we help?") { screen.shown<OrderDetailsFragment>() }
        val help = screen.get().supportFragmentManager.fragments.filterIsInstance<OrderDetailsPersonalisedHelpFragment>().single()
        help.requireView().click("Can we help?")
        await("My order is late") { screen.shown<OrderDetailsPersonalisedHelpFragment>() }
        help.requireView().click("My order is late")
        await("I'll wait") { screen.shown<GarleRenApiFlowFragment>() }
        val flow = screen.get().supportFragmentManager.fragments.filterIsInstance<GarleRenApiFlowFragment>().single()
        flow.requireView().click("I'll wait")
        await("Thanks for waiting.", "Good") { screen.shown<GarleRenApiFlowFragment>() }

        // The backend's status is changed before the flow ends, so the new status can only appear
        // if the screen reloads the order.
        BackendServer.shared().store().update("orders", orderId) { it.addProperty("status", "ON_ITS_WAY") }
        flow.requireView().click("Good")
        // The clock stands still here, so only the flow's result (no timed refresh) reloads the order.
        for (i in 0 until 100) {
            // idle() runs only the tasks already due and does not move the clock, so no timed
            // refresh can fire.
            shadowOf(Looper.getMainLooper()).idle()
            if (!screen.shown<OrderDetailsFragment>().contains("Being prepared")) break
            Thread.sleep(50)
        }
        // The loop above never fails on its own; this assertion does, if "Being prepared" is still
        // shown.
        assertFalse(screen.shown<OrderDetailsFragment>().contains("Being prepared"))
        // Once the flow has finished, its fragment has been removed from the screen.
        assertFalse(flow.isAdded)
    }

    @Test
    fun aNoticeForTheOrderOpensInAModalSheetThatItsButtonCloses() {
        val screen = open(placeOrder("ACCEPTED"))
        await("Being prepared", "Can we help?") { screen.shown<OrderDetailsFragment>() }
        val help = screen.get().supportFragmentManager.fragments.filterIsInstance<OrderDetailsPersonalisedHelpFragment>().single()
        help.requireView().click("Can we help?")
        await("Can I change my order?") { screen.shown<OrderDetailsPersonalisedHelpFragment>() }

        help.requireView().click("Can I change my order?")
        // The lookup runs again on each call because the dialog is added and removed later; with
        // no fragment under the tag, the nullable cast yields null.
        val modal = { help.childFragmentManager.findFragmentByTag("HelpModal") as GarleRenApiFlowDialogFragment? }
        // The notice's two sentences sit in one TextView, separated by a newline.
        await("The restaurant has started on your order, so it can't be changed now.\nIf something isn't right when it arrives, we can help then.", "Got it") {
            modal()?.view?.let { texts(it) }.orEmpty()
        }

        modal()!!.requireView().click("Got it")
        // Lets the dismissal commit before checking that the tag no longer resolves.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(modal())
        // Closing the notice leaves the help options in place.
        assertTrue(screen.shown<OrderDetailsPersonalisedHelpFragment>().contains("Can I change my order?"))
    }

    @Test
    fun aDeclinedOrderOffersTheHelpCentreInstead() {
        val orderId = placeOrder("DECLINED")
        val screen = open(orderId)
        // Waiting for the restaurant name confirms the details have loaded, so the missing "Can we
        // help?" below is not just a screen that has not loaded yet.
        await("Bella Napoli") { screen.shown<OrderDetailsFragment>() }
        assertFalse(screen.shown<OrderDetailsFragment>().contains("Can we help?"))
        assertTrue(screen.get().findViewById<View>(R.id.button_helpcentre).isShown)
        assertTrue(screen.shown<OrderDetailsFragment>().contains("Get help"))

        screen.get().findViewById<View>(R.id.button_helpcentre).performClick()
        // Robolectric records the intent without starting the activity, so its target and extras
        // can be read.
        val started = shadowOf(screen.get()).nextStartedActivity
        assertEquals(HelpCentreActivity::class.java.name, started.component!!.className)
        // The help centre receives the order's id as an extra under this key.
        assertEquals(orderId, started.getStringExtra("com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_ORDER_ID"))
    }

    @Test
    fun aHelpLinkOpensTheHelpCentreOnItsOrder() {
        val latest = placeOrder("ACCEPTED")
        val store = BackendServer.shared().store()
        // an earlier order, from another restaurant
        val earlier = store.add("orders", store.find("orders", latest).apply {
            remove("id"); addProperty("restaurantId", "10002"); addProperty("status", "DELIVERED")
            // Instant.now is used here rather than orderTime, placing this order two days earlier.
            addProperty("placedDate", Instant.now().minus(2, ChronoUnit.DAYS).toString())
            add("products", JsonArray().apply { add(JsonObject().apply { addProperty("productId", "i-10002-1"); addProperty("quantity", 1) }) })
        }).get("id").asString

        // The help link carries the earlier order's id, not the latest order's.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://help?orderId=$earlier")).setPackage(app.packageName)
        val home = Robolectric.buildActivity(HelpCentreActivity::class.java, link).setup().get()
        // Spice Garden is the earlier order's restaurant. Its name appearing, with Bella Napoli
        // absent, shows the help centre followed the link's order rather than the newest one.
        await("Spice Garden") { texts(home.window.decorView) }
        assertFalse(texts(home.window.decorView).contains("Bella Napoli"))
    }
}
