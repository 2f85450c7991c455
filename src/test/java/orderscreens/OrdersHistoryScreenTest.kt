package orderscreens

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.basket.api.AddProduct
import app.basket.network.BasketServiceFactory2
import app.checkout.errors.ErrorInfoMapper
import app.checkout.state.ErrorMapper
import app.di5.AppComponent
import auth.Credentials
import backend.BackendServer
import basket.repository.BasketCache
import basket.repository.BasketLogger
import basket.repository.BasketRepository
import com.andremion.counterfab.CounterFab
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.renvalio.activebasketfinder.ui.ZalleFenFinderFragment
import com.renvalio.activebasketfinder.ui.ZalleFenFinderIndicatorFragment
import com.renvalio.home.HomeActivity
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.orders.R
import com.renvalio.orders.ui.OrdersActivity
import com.renvalio.orders.ui.orderdetails.OrderDetailsFragment
import com.renvalio.orders.ui.orderhistory.OrdersHistoryFragment
import com.renvalio.reorder.ReorderActivity
import host.LocalApplication
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.android.controller.ActivityController
import result.ServiceResult

// dispatcher://orders (signed in, no orderId) lists the user's orders from the stand-in backend,
// newest first; tapping "view order" on a row opens that order's details. An empty history offers to find
// restaurants, "order again" reorders a past order, a pull reloads the list, and a tablet shows the list and an order's details side by side.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class OrdersHistoryScreenTest {
    /**
     * Robolectric's application, used to target intents at this package and to resolve them
     * through its PackageManager.
     */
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

    /**
     * createAccount suspends, so runBlocking waits for the account to exist before any order
     * refers to it.
     */
    private fun signIn() = runBlocking {
        AppComponent.get().accountRepository.createAccount(
            Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false))
    }

    /**
     * Callers must sign in first, since accounts[0] must exist. An order is placed minutesAgo
     * before now and is due 45 minutes after it was placed. With minutesAgo at 20 it is due 25
     * minutes from now, because now.minus(-25) moves forward. With 1440 it was due 1395 minutes
     * ago. The product id is built from the restaurant id, for example i-10002-1.
     */
    private fun placeOrder(restaurantId: String, status: String, minutesAgo: Long): String {
        val store = BackendServer.shared().store()
        val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        return store.add("orders", JsonObject().apply {
            add("consumerId", store.collection("accounts")[0].asJsonObject["id"])
            addProperty("restaurantId", restaurantId)
            addProperty("serviceType", "delivery")
            addProperty("status", status)
            addProperty("placedDate", now.minus(minutesAgo, ChronoUnit.MINUTES).toString())
            addProperty("dueDate", now.minus(minutesAgo - 45, ChronoUnit.MINUTES).toString())
            add("customer", JsonObject().apply { addProperty("firstName", "Ada"); addProperty("phoneNumber", "07700900000") })
            add("products", JsonArray().apply { add(JsonObject().apply { addProperty("productId", "i-$restaurantId-1"); addProperty("quantity", 1); add("modifierGroups", JsonArray()) }) })
            add("deals", JsonArray())
        }).get("id").asString
    }

    private fun open(): ActivityController<OrdersActivity> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://orders")).setPackage(app.packageName)
        // The manifest has to route the bare orders link to OrdersActivity. This is asserted
        // before the activity is built by hand.
        assertEquals(OrdersActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(OrdersActivity::class.java, intent).setup()
    }

    /**
     * The history fragment must be attached exactly once and have a view, or single and
     * requireView throw.
     */
    private fun ActivityController<OrdersActivity>.list(): RecyclerView =
        get().supportFragmentManager.fragments.filterIsInstance<OrdersHistoryFragment>().single()
            .requireView().findViewById(R.id.recycler_orders_history)

    private fun await(what: String, done: () -> Boolean) {
        // This works like OrderHelpTest's await but tests a boolean: 100 rounds of 100 ms of
        // looper time, each followed by 50 ms of real sleep.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
        error("timed out waiting for $what")
    }

    @Test
    fun theOrdersAreListedAndATapOpensTheOrder() {
        signIn()
        // A day-old delivered order at 10001 and a 20-minute-old accepted one at 10002 give the
        // list two rows to order.
        val older = placeOrder("10001", "DELIVERED", 60 * 24)
        placeOrder("10002", "ACCEPTED", 20)
        val screen = open()
        val list = screen.list()
        // itemCount confirms the adapter has the data, while childCount confirms the rows have
        // been laid out as views.
        await("two orders") { list.adapter?.itemCount == 2 && list.childCount == 2 }
        // measure with 0 (UNSPECIFIED) and a layout 4000 px tall give both rows a place, so
        // getChildAt can reach them in display order.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // A row's first visible text is its restaurant name; newest first puts 10002's Spice
        // Garden above 10001's Bella Napoli.
        assertEquals(listOf("Spice Garden", "Bella Napoli"), (0 until 2).map { texts(list.getChildAt(it)).first() })

        // Row 1 holds the older order, so its button should open the older order's details.
        list.getChildAt(1).findViewById<View>(R.id.view_order_button).performClick()
        val details = screen.get().supportFragmentManager.fragments.filterIsInstance<OrderDetailsFragment>().single()
        // The details fragment gets the chosen order's id through its arguments.
        assertEquals(older, details.requireArguments().getString("com.renvalio.orders.ui.GlobalOrderDetails.ORDER_ID"))
        await("the older order's details") { texts(details.requireView()).contains("Bella Napoli") }
    }

    // With a basket left at a restaurant, the history's finder counts its items and a tap opens its sheet.
    @Test
    fun theFinderShowsABasketLeftElsewhere() {
        signIn()
        val c = AppComponent.get()
        // addAddress reports through a callback. The latch blocks until that callback runs or 5 s
        // pass, so the address is saved before the basket is made.
        val saved = CountDownLatch(1)
        c.savedAddressRepository.addAddress(null, "1 Old Street", null, null, "London", "EC1V 9AA", 51.5265, -0.0887) { saved.countDown() }
        saved.await(5, TimeUnit.SECONDS)
        // The repository is put together from the app component's own parts, so the basket it adds
        // goes through the app's basket service and cache.
        val basket = BasketRepository(
            BasketServiceFactory2.provideBasketService(c.retrofit, c.networkConfig), BasketCache(c.application, c.checkoutStore), c.dispatcherProvider,
            Clock.systemUTC(), ErrorMapper(), BasketLogger(c.statsLogger), ErrorInfoMapper(c.connectivityChecker), c.checkoutStore,
        )
        val added = runBlocking {
            // This adds two units of i-10001-1 to a delivery basket at bella-napoli-islington.
            basket.addItem("bella-napoli-islington", "1", "delivery", "N1 0PQ", null, listOf(AddProduct(Instant.now().toString(), "i-10001-1", 2, null, null)), emptyList(), emptyList(), emptyList(), null)
        }
        // The failure message shows the result when it is not a Success.
        assertTrue(added.toString(), added is ServiceResult.Success)
        // An empty history shows its empty view in place of the list, so there is one past order.
        placeOrder("10002", "DELIVERED", 60 * 24)
        val history = open().get().supportFragmentManager.fragments.filterIsInstance<OrdersHistoryFragment>().single()
        // The indicator is tagged with its class's simple name inside the history's child fragment
        // manager.
        val indicator = history.childFragmentManager.findFragmentByTag(ZalleFenFinderIndicatorFragment::class.java.simpleName) as ZalleFenFinderIndicatorFragment
        assertEquals(R.id.basket_finder_container, indicator.id)
        val fab = { indicator.view?.findViewById<CounterFab>(com.renvalio.activebasketfinder.R.ViewIds.basket_finder_indicator) }
        // The count of 2 is the quantity added to the basket above. The lambda is re-run each
        // time, since the indicator's view may appear late.
        await("the finder counting 2") { fab()?.count == 2 && fab()!!.isShown }
        fab()!!.performClick()
        // The sheet the tap opens is a child of the indicator, found by its class's simple name.
        val sheet = { indicator.childFragmentManager.findFragmentByTag(ZalleFenFinderFragment::class.java.simpleName)?.view }
        await("the finder's sheet") { sheet() != null }
        assertTrue(texts(sheet()!!).toString(), "Bella Napoli" in texts(sheet()!!))
    }

    private fun View.click(text: String) =
        generateSequence(listOf(this)) { level -> level.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map(g::getChildAt) }.ifEmpty { null } }
            .flatten().first { it is TextView && it.isShown && it.text.toString() == text }.performClick()

    @Test
    fun anEmptyHistoryOffersToFindRestaurants() {
        signIn()
        val screen = open()
        // With no orders, the history shows this error view instead of the list.
        val error = screen.get().findViewById<View>(R.id.boom_error_view)
        await("the empty history") { texts(error).containsAll(listOf("No orders yet", "Find restaurants")) }

        error.click("Find restaurants")
        // The intent is resolved through the PackageManager rather than read from its component,
        // so an implicit intent also passes if it lands on HomeActivity.
        val home = shadowOf(screen.get()).nextStartedActivity!!
        assertEquals(HomeActivity::class.java.name, app.packageManager.resolveActivity(home, 0)!!.activityInfo.name)
    }

    @Test
    fun pullingTheListDownLoadsOrdersPlacedSince() {
        signIn()
        placeOrder("10001", "DELIVERED", 60 * 24)
        val screen = open()
        val list = screen.list()
        // Both conditions must hold so the one row is laid out before the second order is added.
        await("one order") { list.adapter?.itemCount == 1 && list.childCount == 1 }
        // This order is stored after the list has loaded, so only a reload can bring it in.
        placeOrder("10002", "ACCEPTED", 20)

        // the list's pull-to-refresh hands the pull to the history screen
        screen.get().supportFragmentManager.fragments.filterIsInstance<OrdersHistoryFragment>().single().onRefresh()
        await("both orders") { list.adapter?.itemCount == 2 && list.childCount == 2 }
        // After the reload the order is newest first, just as on a first load.
        assertEquals(listOf("Spice Garden", "Bella Napoli"), (0 until 2).map { texts(list.getChildAt(it)).first() })
    }

    // The Codfather is offline now: the reordered basket still loads on its menu, which says the restaurant is offline.
    @Test
    fun orderAgainOnAPastOrderReordersItAndOpensTheMenu() {
        signIn()
        // Restaurant 10003 is the one whose menu is looked up below as the-codfather-leeds.
        placeOrder("10003", "DELIVERED", 60 * 24)
        val screen = open()
        val list = screen.list()
        await("the past order") { list.childCount == 1 }

        list.getChildAt(0).findViewById<View>(R.id.order_again_button).performClick()
        // The tap starts ReorderActivity by intent; Robolectric records it, and it is launched by
        // hand below.
        val reorder = shadowOf(screen.get()).nextStartedActivity!!
        assertEquals(ReorderActivity::class.java.name, app.packageManager.resolveActivity(reorder, 0)!!.activityInfo.name)
        val reordering = Robolectric.buildActivity(ReorderActivity::class.java, reorder).setup().get()
        // ReorderActivity finishes once the reorder is done, after starting the menu.
        await("the reorder") { reordering.isFinishing }
        val menu = shadowOf(reordering).nextStartedActivity!!
        // The menu is identified by the restaurantSeoName query parameter of the intent's data
        // URI.
        assertEquals("the-codfather-leeds", menu.data!!.getQueryParameter("restaurantSeoName"))
        // The menu must open on the basket that the reorder saved in the app's basket cache.
        assertEquals(BasketCache(app, AppComponent.get().checkoutStore).cachedBasket().basketId, menu.getStringExtra("basket_id"))
        // the basket's shimmer keeps the Choreographer busy, so frames are stepped by the waits only
        ShadowChoreographer.setPaused(true)
        val opened = Robolectric.buildActivity(MenuActivity::class.java, menu).setup()
        await("the basket's line") { "Cod & Chips" in texts(opened.get().window.decorView) }
        // This back press is what brings up the offline notice, which is checked next.
        opened.get().onBackPressedDispatcher.onBackPressed()
        await("the offline notice") { "Restaurant offline" in texts(opened.get().window.decorView) }
        // close takes the menu activity through its teardown before the test ends.
        opened.close()
    }

    // On a tablet the history and the chosen order's details stand side by side; the newest order is chosen first.
    @Test
    @Config(qualifiers = "sw600dp")
    fun onATabletTheHistoryAndTheChosenOrderStandSideBySide() {
        signIn()
        val older = placeOrder("10001", "DELIVERED", 60 * 24)
        val newer = placeOrder("10002", "ACCEPTED", 20)
        val screen = open()
        val list = screen.list()
        // The details pane is looked up by its container's id; the nullable cast gives null until
        // a details fragment is there.
        val details = { screen.get().supportFragmentManager.findFragmentById(R.id.fragment_order_details_container) as OrderDetailsFragment? }
        val shown = { details()?.view?.let { texts(it) }.orEmpty() }
        // All three must hold together: two rows, the details pane on the newer order's id, and
        // that order's restaurant shown.
        await("two orders and the newest one's details") { list.childCount == 2 && details()?.orderIdArgument() == newer && "Spice Garden" in shown() }
        // its summary has the restaurant's service charge
        assertTrue(shown().toString(), shown().any { it.startsWith("Service charge") && "0,50" in it })

        list.getChildAt(1).findViewById<View>(R.id.view_order_button).performClick()
        // The tap replaces the order in the details pane with the older one.
        await("the older order's details beside the list") { details()?.orderIdArgument() == older && "Bella Napoli" in shown() }
        // The list stays visible beside the details instead of being replaced by them.
        assertTrue(list.isShown)
    }

    /**
     * This reads the order id the same way as in the phone test, from the details fragment's
     * arguments.
     */
    private fun OrderDetailsFragment.orderIdArgument() = requireArguments().getString("com.renvalio.orders.ui.GlobalOrderDetails.ORDER_ID")
}
