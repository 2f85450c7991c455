/*
 * Drives OrdersActivity under Robolectric on orders written into BackendServer's shared store,
 * clicks texts in the details pane and checks which activity or dialog each action starts.
 * ActionsInstall appends feature flags to the bundled Optimizely datafile and saves it before the
 * application starts. setUp then waits for the experiment manager to report every entry of
 * FEATURES enabled. Each test places an order with placeOrder, opens it with open, and polls the
 * main looper with await or awaitUntil until the expected texts appear. It then reads the intent
 * the activity started. Every opened controller is recorded so end can tear it down before the
 * process ends.
 */
package orderscreens

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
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
import com.google.gson.JsonParser
import com.optimizely.ab.android.datafile_handler.DefaultDatafileHandler
import com.optimizely.ab.android.shared.DatafileConfig
import com.renvalio.home.HomeActivity
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.orders.R
import com.renvalio.orders.ui.OrdersActivity
import com.renvalio.orders.ui.orderdetails.OrderDetailsFragment
import com.renvalio.orders.ui.orderdetails.dialogs.WhatsHappeningBottomSheetDialog
import com.renvalio.orders.ui.orderdetails.widget.OrderSummaryView
import com.renvalio.serp.screen.ui.SearchResultsActivity
import host.LocalApplication
import java.time.Duration
import java.time.Instant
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

// The actions of an order's screen (dispatcher://orders?orderId=), on orders of the stand-in backend. The what's-happening
// sheet, the cancelled order's reason, the directions link and the new driver in the order's help are remote features of
// the order screen (their local flags are on for Italy in features.json); the app gets them as a saved Optimizely datafile rolling them out to everyone.
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderDetailsActionsTest.ActionsInstall::class)
class OrderDetailsActionsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The application edits and saves the datafile before it calls super.onCreate, so
     * LocalApplication's own start-up runs with the saved file already in place.
     */
    class ActionsInstall : LocalApplication() {
        override fun onCreate() {
            // Parses the bundled datafile resource into a mutable Gson tree, so flags and rollouts
            // can be appended to its existing featureFlags and rollouts arrays.
            val datafile = JsonParser.parseString(resources.openRawResource(com.renvalio.configuration.api.R.raw.optimizely_datafile).reader().readText()).asJsonObject
            // Ids are built from the feature's index so the six features never collide. For
            // example, index 3 (REASSIGN) gives n = actions_3, flag factions_3, rollout
            // ractions_3, experiment eactions_3, variation vactions_3 and variable xactions_3.
            FEATURES.forEachIndexed { i, key ->
                val n = "actions_$i"
                // the driver reassign feature turns its help entry on with a variable
                val variable = if (key == REASSIGN) listOf("x$n", "driver_reassign_in_help_enabled") else null
                // Only REASSIGN gets a variable: the flag declares it as a boolean defaulting to
                // false, and the variation below sets the same id to true. For every other feature
                // the elvis gives an empty string, so both variables arrays stay empty.
                val definitions = variable?.let { (id, name) -> """{ "id": "$id", "key": "$name", "type": "boolean", "defaultValue": "false" }""" } ?: ""
                val values = variable?.let { (id, _) -> """{ "id": "$id", "value": "true" }""" } ?: ""
                // The flag points to its rollout through rolloutId and has no experiments, so only
                // the rollout decides its state.
                datafile.getAsJsonArray("featureFlags").add(JsonParser.parseString(
                    """{ "id": "f$n", "key": "$key", "rolloutId": "r$n", "experimentIds": [], "variables": [ $definitions ] }"""
                ))
                // One running rule with no audiences; its traffic allocation and its only
                // variation share the v id, and that variation has featureEnabled true.
                datafile.getAsJsonArray("rollouts").add(JsonParser.parseString(
                    """{ "id": "r$n", "experiments": [ { "id": "e$n", "key": "e$n", "layerId": "r$n", "status": "Running",
                      "audienceIds": [], "forcedVariations": {}, "trafficAllocation": [ { "entityId": "v$n", "endOfRange": 10000 } ],
                      "variations": [ { "id": "v$n", "key": "on", "featureEnabled": true, "variables": [ $values ] } ] } ] }"""
                ))
            }
            // The file is stored under a DatafileConfig built from a null project id and the SDK
            // id string from resources.
            DefaultDatafileHandler().saveDatafile(this, DatafileConfig(null, getString(com.renvalio.configuration.api.R.string.optimizely_sdk_id)), datafile.toString())
            super.onCreate()
        }
    }

    /**
     * Controllers opened by the current test, kept so end can pause, stop and destroy each one.
     */
    private val opened = mutableListOf<ActivityController<OrdersActivity>>()

    @Before
    fun setUp() {
        // Each test starts from a reset backend store.
        BackendServer.shared().store().reset()
        val component = AppComponent.get()
        // Up to 200 rounds of idling the main looper and sleeping 50 ms, about 10 s of sleep in
        // all, until every feature reports enabled. If the limit passes, the loop just ends and
        // the test goes on.
        for (i in 0 until 200) {
            if (FEATURES.all { component.experimentManager.isFeatureEnabled2(it) }) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // Runs only after the wait above.
        component.featureStore.clear()
    }

    @After
    fun end() {
        // Tears down every controller in the order it was opened, before
        // LocalApplication.endProcess.
        opened.forEach { it.pause().stop().destroy() }
        LocalApplication.endProcess()
    }

    /**
     * Collects the texts of visible TextViews depth-first in child order. A hidden view drops its
     * whole subtree because isShown is false, and views that are neither text nor group add
     * nothing.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Breadth-first sequence of views: each level is the children of the previous level's
     * ViewGroups, and generation stops at the first empty level. The root comes first, and hidden
     * views are included, unlike in texts.
     */
    private fun View.all() =
        generateSequence(listOf(this)) { level -> level.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map(g::getChildAt) }.ifEmpty { null } }.flatten()

    /**
     * Clicks the first shown TextView, in breadth-first order, whose text equals the given text
     * exactly. first throws NoSuchElementException when none matches.
     */
    private fun View.click(text: String) = all().first { it is TextView && it.isShown && it.text.toString() == text }.performClick()

    /**
     * Creates an account, adds an order for that account to the orders collection and returns the
     * id the store assigned. Times come from now truncated to seconds: placed 20 minutes before,
     * due 25 minutes after. more runs last, so it can overwrite any property set here, as later
     * tests do with dueDate and products.
     */
    private fun placeOrder(status: String, reason: String? = null, restaurantId: String = "10001", more: JsonObject.() -> Unit = {}): String {
        // runBlocking waits for createAccount, so the account is in the store before its id is
        // read below.
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false))
        }
        val store = BackendServer.shared().store()
        val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        return store.add("orders", JsonObject().apply {
            // Uses the id of the first stored account as consumerId.
            add("consumerId", store.collection("accounts")[0].asJsonObject["id"])
            addProperty("restaurantId", restaurantId)
            addProperty("serviceType", "delivery")
            addProperty("status", status)
            reason?.let { addProperty("statusReason", it) }
            addProperty("placedDate", now.minus(20, ChronoUnit.MINUTES).toString())
            addProperty("dueDate", now.plus(25, ChronoUnit.MINUTES).toString())
            add("customer", JsonObject().apply { addProperty("firstName", "Ada"); addProperty("phoneNumber", "07700900000") })
            add("products", JsonArray().apply { add(JsonObject().apply { addProperty("productId", "i-10001-1"); addProperty("quantity", 1) }) })
            add("deals", JsonArray())
            more()
        }).get("id").asString
    }

    private fun open(orderId: String): ActivityController<OrdersActivity> {
        // The deep link carries the order in its orderId query parameter; setPackage keeps
        // resolution inside the app.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://orders?orderId=$orderId")).setPackage(app.packageName)
        // setup takes the activity through create, start, post-create, resume and visible; the
        // controller is recorded for end.
        return Robolectric.buildActivity(OrdersActivity::class.java, intent).setup().also { opened += it }
    }

    /**
     * single fails unless exactly one OrderDetailsFragment is attached, and requireView throws if
     * that fragment has no view yet.
     */
    private fun ActivityController<OrdersActivity>.details(): View =
        get().supportFragmentManager.fragments.filterIsInstance<OrderDetailsFragment>().single().requireView()

    /** Runs the main looper until [shown] has all of [expected]. */
    private fun await(vararg expected: String, shown: () -> List<String>) {
        // Up to 100 rounds: advance the main looper clock by 100 ms, check, then sleep 50 ms so
        // work off the main thread gets real time. That is 10 s of looper time and 5 s of sleep at
        // most, after which the error lists what was shown.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (shown().containsAll(expected.toList())) return
            Thread.sleep(50)
        }
        error("timed out waiting for ${expected.toList()}; shown: ${shown()}")
    }

    /**
     * Same polling as await, for any condition; what only names the wait in the timeout error.
     */
    private fun awaitUntil(what: String, done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
        error("timed out waiting for $what")
    }

    /**
     * Pops the next intent the activity started; !! fails the test when nothing was started since
     * the last pop.
     */
    private fun ActivityController<OrdersActivity>.started(): Intent = shadowOf(get()).nextStartedActivity!!

    /**
     * Class name of the activity the package manager resolves the intent to, with no flags; !!
     * fails if nothing resolves.
     */
    private fun resolved(intent: Intent) = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name

    @Test
    fun anAcceptedOrdersMenuAndCallActions() {
        // The order loads asynchronously, so the test waits for the restaurant name and the help
        // entry before clicking either.
        val screen = open(placeOrder("ACCEPTED"))
        await("Bella Napoli", "Can we help?") { texts(screen.details()) }

        // Clicked by view id rather than by text.
        screen.details().findViewById<View>(R.id.restaurant_name).performClick()
        val menu = screen.started()
        assertEquals(MenuActivity::class.java.name, resolved(menu))
        assertEquals("bella-napoli-islington", menu.data!!.getQueryParameter("restaurantSeoName"))

        // The help options appear only after the help entry is clicked, so the test waits again
        // before clicking the call option.
        screen.details().click("Can we help?")
        await("Call the restaurant") { texts(screen.details()) }
        screen.details().click("Call the restaurant")
        val dial = screen.started()
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:020 7946 0101", dial.data.toString())
    }

    @Test
    fun anOrderWhoseDriverChangedShowsTheNewDriverInItsHelp() {
        // The reassign container is found through helpcentre's StubIds. It is held in a variable
        // and checked again after help opens.
        val screen = open(placeOrder("DRIVER_ASSIGNED", reason = "DriverAssignmentChanged"))
        await("Bella Napoli", "Can we help?") { texts(screen.details()) }
        val reassign = screen.details().findViewById<View>(com.renvalio.helpcentre.R.StubIds.driver_reassign_container)
        assertFalse(reassign.isShown)

        screen.details().click("Can we help?")
        // Reads the held container each round; while it is hidden it contributes nothing, so the
        // wait lasts until help shows it with its text.
        await("New driver assigned") { if (reassign.isShown) texts(reassign) else emptyList() }
    }

    @Test
    fun aCancelledOrderOffersNewRestaurantsWithItsReason() {
        val screen = open(placeOrder("CANCELED", reason = "RestaurantBusy"))
        await("Bella Napoli is too busy to take your order right now.", "Try another restaurant") { texts(screen.details()) }

        screen.details().click("Try another restaurant")
        // No address was saved here, so the button resolves to HomeActivity; the next test saves
        // one and gets search results instead.
        assertEquals(HomeActivity::class.java.name, resolved(screen.started()))
    }

    @Test
    fun whereTheCustomerSearchedACancelledOrdersNewRestaurantsAreSearchResults() {
        val addresses = AppComponent.get().savedAddressRepository
        // Saves an address with coordinates; the callback does nothing.
        addresses.addAddress(null, "1 Upper Street", null, null, "London", "N1 1AA", 51.5386, -0.1027) {}
        // Up to 100 rounds of idling and 50 ms sleeps until an address is selected; if none is,
        // the loop just ends.
        for (i in 0 until 100) {
            if (addresses.getSelectedAddress() != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val screen = open(placeOrder("CANCELED", reason = "RestaurantBusy"))
        await("Try another restaurant") { texts(screen.details()) }

        screen.details().click("Try another restaurant")
        val serp = screen.started()
        assertEquals(SearchResultsActivity::class.java.name, resolved(serp))
        // an Italian search is by the restaurant's postcode and town
        assertEquals("n1-0pq-london", serp.data!!.getQueryParameter("postcode"))
    }

    @Test
    fun anOrderCancelledForAnUnreachableCustomerOffersTheRestaurantAgain() {
        // The CustomerUnreachable reason leads to the reorder wording and the menu, not to new
        // restaurants.
        val screen = open(placeOrder("CANCELED", reason = "CustomerUnreachable"))
        await("Bella Napoli couldn't reach you about your order.", "Order again") { texts(screen.details()) }

        screen.details().click("Order again")
        assertEquals(MenuActivity::class.java.name, resolved(screen.started()))
    }

    @Test
    fun theWhatsHappeningLinkOpensItsSheet() {
        val screen = open(placeOrder("ASSIGNING_DRIVER"))
        await("What's happening?") { texts(screen.details()) }

        screen.details().click("What's happening?")
        // Idling runs the pending fragment transaction, so the sheet is attached before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.get().supportFragmentManager.fragments.filterIsInstance<WhatsHappeningBottomSheetDialog>().single()
        assertEquals("We're finding a driver to bring your order.", sheet.requireView().findViewById<TextView>(R.id.message).text.toString())

        sheet.requireView().findViewById<View>(R.id.button_got_it).performClick()
        // Idling again lets the dismissal remove the sheet's fragment.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.get().supportFragmentManager.fragments.none { it is WhatsHappeningBottomSheetDialog })
    }

    @Test
    fun theDirectionsLinkOpensTheRestaurantInMaps() {
        // a device with the maps app
        val maps = ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
        // Registers the maps component with a filter for ACTION_VIEW geo URIs in the default
        // category, so the package manager can resolve a geo intent on this device.
        shadowOf(app.packageManager).addActivityIfNotPresent(maps)
        shadowOf(app.packageManager).addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("geo")
        })
        val screen = open(placeOrder("ACCEPTED"))
        await("Bella Napoli", "Get directions") { texts(screen.details()) }

        screen.details().click("Get directions")
        val directions = screen.started()
        assertEquals("com.google.android.apps.maps", directions.`package`)
        // The query holds the restaurant's latitude and longitude, then its name in parentheses.
        assertEquals("geo:0,0?q=51.5362,-0.1031(Bella Napoli)", directions.data.toString())
    }

    @Test
    fun aCancelledOrderOfTodayShowsTheVoucherItsPaymentGaveBack() {
        // more overwrites dueDate with now, making the order one of today, and adds a voucherCode
        // field.
        val screen = open(placeOrder("CANCELED", reason = "RestaurantBusy") {
            addProperty("dueDate", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString())
            addProperty("voucherCode", "SORRY-5")
        })
        await("Bella Napoli is too busy to take your order right now.", "SORRY-5") { texts(screen.details()) }
    }

    @Test
    fun aCardFeeOfThePaymentNamesTheServiceCharge() {
        // Spice Garden charges a service charge; the payment took a card fee with its description
        val screen = open(placeOrder("ACCEPTED", restaurantId = "10002") {
            // Gson's add on an existing key replaces it, so the basket becomes two of i-10002-1 in
            // place of the default product.
            add("products", JsonArray().apply { add(JsonObject().apply { addProperty("productId", "i-10002-1"); addProperty("quantity", 2) }) })
            add("paymentAdjustments", JsonArray().apply { add(JsonObject().apply {
                addProperty("adjustmentType", "Fee"); addProperty("reference", "CardFee"); addProperty("amount", 0.5); addProperty("description", "Card payment fee")
            }) })
        })
        // Texts of every direct child of each OrderSummaryView; the cast requires every child to
        // be a TextView.
        val summary = { screen.details().all().filterIsInstance<OrderSummaryView>().flatMap { v -> (0 until v.childCount).map { (v.getChildAt(it) as TextView).text.toString() } } }
        // Matches a row that starts with the fee's description and contains the 0.5 amount written
        // with a decimal comma, as 0,50.
        awaitUntil("the summary's service charge row") { summary().any { it.startsWith("Card payment fee") && "0,50" in it } }
        // The resource's service-charge label is absent because the row carries the fee's
        // description instead.
        assertTrue(summary().none { it.startsWith(app.getString(R.string.orders_label_service_charge)) })
    }

    private companion object {
        /**
         * ActionsInstall compares each key with this one to give only this flag its variable.
         */
        const val REASSIGN = "feature_orders_driver_reassign_order_status"
        /**
         * The position in this list fixes each flag's index-based ids; setUp waits for all six to
         * be enabled.
         */
        val FEATURES = listOf("feature_orders_whats_happening", "feature_orders_cancelled_sub_status", "feature_orders_get_directions_link", REASSIGN,
            "feature_orders_voucher_message", "feature_orders_service_charge")
    }
}
