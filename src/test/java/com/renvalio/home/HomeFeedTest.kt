/*
 * Drives the home screen under Robolectric against the in-process backend. Each test clears the
 * backend store, saves an address and waits until it is the selected one, then builds HomeActivity
 * and searches its view tree for text. awaitText and find walk the decor view depth-first,
 * advancing the main looper in 50 ms steps between checks so asynchronous loads can post their
 * results. Taps are checked through the activities recorded by the application shadow, picked out
 * by the authority of their intent data.
 */
package com.renvalio.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di5.AppComponent
import app.checkout.di4.OrdersDispatcher
import app.di5.ComponentHolder
import auth.Credentials
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import java.time.Instant
import java.time.temporal.ChronoUnit
import backend.BackendServer
import host.LocalApplication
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
import java.time.Duration

/** The home feed: sections for the saved location, loaded from the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class HomeFeedTest {

    @Before
    fun backend() {
        // Clears the backend's shared store so that accounts and orders added by one test are not
        // seen by the next.
        BackendServer.shared().store().reset()
    }

    /**
     * JUnit runs this after every test, whether it passed or failed, so
     * LocalApplication.endProcess always follows the test body.
     */
    @After
    fun endProcess() = LocalApplication.endProcess()

    /**
     * The cast of the application to ComponentHolder<AppComponent> is unchecked because its type
     * argument cannot be verified at run time.
     */
    @Suppress("UNCHECKED_CAST")
    private fun openHomeAt(postcode: String, latitude: Double, longitude: Double): View {
        val addresses = (RuntimeEnvironment.getApplication() as ComponentHolder<AppComponent>).component.savedAddressRepository
        // The completion callback is left empty. Instead, the loop below polls getSelectedAddress
        // every 10 ms until its postcode matches, for at most five seconds.
        addresses.addAddress(null, "14 Upper Street", "", "", "London", postcode, latitude, longitude) {}
        val deadline = System.currentTimeMillis() + 5_000
        // When the deadline passes the loop simply stops and the activity is built anyway. A
        // missing address then surfaces later as an awaitText failure.
        while (addresses.getSelectedAddress()?.postcode != postcode && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // setup() takes the activity through create, start and resume before its decor view is
        // returned.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        return home.window.decorView
    }

    /**
     * Each round runs main-looper tasks due within 50 ms of simulated time and searches the tree.
     * It then sleeps 20 ms of real time so background work can post back. On timeout it fails and
     * lists every TextView's text in tree order.
     */
    private fun awaitText(root: View, text: String): TextView {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            find(root, text)?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no \"$text\" on the home screen: " + dump(root))
    }

    /**
     * Concatenates the text of all TextViews depth-first, each quoted and followed by a space.
     * Views that are neither TextView nor ViewGroup add nothing.
     */
    private fun dump(v: View): String = when (v) {
        is TextView -> "'${v.text}' "
        is ViewGroup -> (0 until v.childCount).joinToString("") { dump(v.getChildAt(it)) }
        else -> ""
    }

    /**
     * Returns the first TextView whose text equals the target exactly, or null when none matches.
     * It never waits.
     */
    private fun find(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text -> view
        // firstNotNullOfOrNull stops at the first child subtree holding a match, so earlier
        // children win over later ones.
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theFeedShowsCuisinesAndDishesNearTheSavedAddress() {
        val feed = openHomeAt("N1 0PQ", 51.537, -0.1035)

        assertTrue(awaitText(feed, "Pizza").isShown)
        assertTrue(awaitText(feed, "Italian").isShown)
        // find does not wait, so this check relies on the awaits above having let the cuisine list
        // load before asserting that no Indian tile is there.
        assertNull(find(feed, "Indian"))
        assertTrue(awaitText(feed, "Margherita").isShown)
    }

    @Test
    fun aCuisineTileOpensSearchResultsForThatCuisineAtThePostcode() {
        val feed = openHomeAt("N1 0PQ", 51.537, -0.1035)

        (awaitText(feed, "Pizza").parent as View).performClick()

        // Pulls started activities until one's data has authority serp; intents without data are
        // dropped by mapNotNull. nextStartedActivity returns null once none remain, which ends the
        // sequence and makes first throw.
        val serp = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .mapNotNull { it.data }.first { it.authority == "serp" }
        // The tile's link carries the saved postcode and the tapped cuisine name as query
        // parameters.
        assertEquals("N1 0PQ", serp.getQueryParameter("postcode"))
        assertEquals("Pizza", serp.getQueryParameter("cuisines"))
    }

    @Test
    fun aSignedInUsersLastOrderIsATileThatOpensTheOrder() {
        // createAccount suspends, so it runs inside runBlocking. After the reset in backend(), the
        // new account is the first entry of the accounts collection read below.
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
        val store = BackendServer.shared().store()
        // Truncated to whole seconds so both dates serialize as ISO-8601 instants without a
        // fraction. The due date is 45 minutes after a placement two days ago.
        val placed = Instant.now().truncatedTo(ChronoUnit.SECONDS).minus(2, ChronoUnit.DAYS)
        // store.add returns the stored object; the id it was given is kept for the final
        // assertion.
        val orderId = store.add("orders", JsonObject().apply {
            add("consumerId", store.collection("accounts")[0].asJsonObject["id"])
            addProperty("restaurantId", "10001")
            addProperty("serviceType", "delivery")
            addProperty("status", "DELIVERED")
            addProperty("placedDate", placed.toString())
            addProperty("dueDate", placed.plus(45, ChronoUnit.MINUTES).toString())
            add("customer", JsonObject().apply { addProperty("firstName", "Ada"); addProperty("phoneNumber", "07700900000") })
            add("products", JsonArray().apply { add(JsonObject().apply { addProperty("productId", "i-10001-1"); addProperty("quantity", 1) }) })
            add("deals", JsonArray())
        })["id"].asString
        val feed = openHomeAt("N1 0PQ", 51.537, -0.1035)

        // Idles the main looper in 50 ms steps until the orders carousel is attached, for up to
        // ten seconds, then returns it or null. Unlike awaitText, it does not sleep between
        // rounds.
        fun carousel(root: View): View? {
            val deadline = System.currentTimeMillis() + 10_000
            while (root.findViewById<View>(com.renvalio.orders.carousel.R.id.ordersCarousel) == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            }
            return root.findViewById(com.renvalio.orders.carousel.R.id.ordersCarousel)
        }
        // The !! fails the test at this point if the carousel never appeared.
        var tile: View = awaitText(carousel(feed)!!, "Bella Napoli")
        // The matched text view itself may lack a click listener, so this climbs through its
        // parents to the first one that has one and treats it as the tile.
        while (!tile.hasOnClickListeners()) tile = tile.parent as View
        tile.performClick()

        // Intents without data give a null authority through the ?. and are skipped.
        val order = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .first { it.data?.authority == "orders" }
        assertEquals(orderId, order.data!!.getQueryParameter("orderId"))
        // The extra records that the order screen was opened from the home order tile.
        assertTrue(order.getBooleanExtra(OrdersDispatcher.EXTRA_FROM_HOME_ORDER_TILE, false))

        // Log out in the drawer of a Home opened again over the first: its row of the signed-out user's orders
        // goes, and the drawer offers Log in
        val again = Robolectric.buildActivity(HomeActivity::class.java).setup().get().window.decorView
        assertTrue(carousel(again) != null)
        // performIdentifierAction runs the logout item's handler as if it were tapped in the
        // drawer menu.
        val drawer = again.findViewById<NavigationView>(com.renvalio.app.R.id.navigation_view).menu
        drawer.performIdentifierAction(com.renvalio.app.R.id.logout, 0)
        val gone = System.currentTimeMillis() + 10_000
        // Waits until both changes have happened, the carousel detached and the login item
        // visible, or until ten seconds pass. The asserts below then report whichever change is
        // missing.
        while ((again.findViewById<View>(com.renvalio.orders.carousel.R.id.ordersCarousel) != null || !drawer.findItem(com.renvalio.app.R.id.login).isVisible) && System.currentTimeMillis() < gone) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertNull(again.findViewById(com.renvalio.orders.carousel.R.id.ordersCarousel))
        assertTrue(drawer.findItem(com.renvalio.app.R.id.login).isVisible)
    }
}
