/*
 * Exercises BasketRepository against the shared backend. Each test starts from a reset server
 * store and an empty cache, sends HTTP calls through a Retrofit basket service, and checks the
 * results, the cache, the CheckoutStore state and the logged events. Logging runs unconfined and
 * captures each event map into logged. The last test feeds repository baskets through
 * BasketSummaryMapper into a BasketTrayPresenter and reads the tray's text views.
 */
package basket.repository

import android.app.Application
import app.accessibility.ConnectivityChecker
import app.basket.event.SyncState
import app.basket.ui.BasketMessages
import app.basket.ui.BasketOwnerView
import app.basket.ui.BasketTrayPresenter
import app.basket.api.AddProduct
import app.basket.api.Quantity
import app.basket.api.UpdateProduct
import app.checkout.errors.ErrorInfoMapper
import app.checkout.state.CheckoutState
import app.checkout.state.CheckoutStore
import app.checkout.state.ErrorMapper
import app.coroutines.DispatcherProvider
import app.log.EventHandler
import app.log.RedactingSanitizer
import app.log.StatsLogger
import backend.BackendServer
import android.view.View
import com.renvalio.basketapi.network.api.BasketService
import com.renvalio.menu.ui.widget.BasketTray
import menu.mapper.BasketSummaryMapper
import money.MoneyFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import result.ServiceResult
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.time.Clock
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BasketRepositoryTest {

    /**
     * Holds each event map handed to the logger's jsonify, in order; the tests read the last one.
     */
    private val logged = mutableListOf<HashMap<String, Any?>>()
    private lateinit var store: CheckoutStore
    private lateinit var cache: BasketCache
    private lateinit var repository: BasketRepository

    @Before
    fun setUp() {
        // the server's data as data.json gives it, whatever earlier tests changed
        BackendServer.shared().store().reset()
        val app = RuntimeEnvironment.getApplication()
        // Storage is initialised before the logger is built.
        StatsLogger.initStorage(app)
        // The unconfined scope and dispatcher run logging on the calling thread, so logged is
        // filled by the time a repository call returns. jsonify copies each map, the handler drops
        // events, and scheduleWork does nothing.
        val stats = StatsLogger(
            app, object : EventHandler() {
                override fun process(event: HashMap<String, Any>) = Unit
                override fun getName(): String = "logs.example.test"
            }, RedactingSanitizer(), false,
            scope = CoroutineScope(Dispatchers.Unconfined), dispatcher = Dispatchers.Unconfined,
            jsonify = { logged += HashMap(it); "{}" }, scheduleWork = {}
        )
        val service = Retrofit.Builder()
            .baseUrl(BackendServer.shared().baseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(BasketService::class.java)
        // A single store instance is shared by the cache and the repository, so the state read in
        // assertions is the one the repository writes.
        store = CheckoutStore()
        cache = BasketCache(app, store)
        // Drops any basket cached by an earlier test, since the cache is built on the same
        // application.
        cache.clear()
        // Empty contexts add no dispatcher, so work given to either one stays in runBlocking's
        // coroutine on the test thread.
        val contexts = object : DispatcherProvider {
            override val io: CoroutineContext = EmptyCoroutineContext
            override val default: CoroutineContext = EmptyCoroutineContext
        }
        repository = BasketRepository(
            service, cache, contexts, Clock.systemUTC(), ErrorMapper(), BasketLogger(stats),
            ErrorInfoMapper(ConnectivityChecker(null)), store
        )
    }

    /**
     * A fixed timestamp, the product id and the quantity, with an empty list and null for the
     * rest.
     */
    private fun product(id: String, quantity: Int) = AddProduct("2026-01-01T12:00:00Z", id, quantity, emptyList(), null)

    /**
     * Adds to a delivery basket; spice-garden-manchester gets M14 5AB, and every other name,
     * including unknown ones, gets N1 1AA.
     */
    private fun add(seoName: String, vararg products: AddProduct, remove: List<String> = emptyList()) = runBlocking {
        // a postcode in the restaurant's delivery area (its district)
        repository.addItem(seoName, "mg-1", "delivery", if (seoName == "spice-garden-manchester") "M14 5AB" else "N1 1AA", null, products.toList(), emptyList(), remove, emptyList(), null)
    }

    /**
     * Casts to Success, so a Failure ends the test with a ClassCastException rather than a silent
     * mismatch.
     */
    private fun <B> ServiceResult<BasketError, B>.success(): B = (this as ServiceResult.Success).value

    @Test
    fun addingItemsCreatesThenUpdatesOneServerBasketAndKeepsItCached() {
        val created = add("bella-napoli-islington", product("i-10001-1", 2)).success()
        // Two of i-10001-1 give items of 19.0, so 9.50 each; the total is 1.99 above the items.
        assertEquals(19.0, created.basketSummary.basketTotals.itemsTotal, 0.001)
        assertEquals(20.99, created.basketSummary.basketTotals.total, 0.001)
        assertEquals(created.basketId, cache.cachedBasket().basketId)
        assertEquals(CheckoutState.Loaded(created), store.state.value)

        // Adding at the same restaurant updates the cached basket rather than making a new one.
        val updated = add("bella-napoli-islington", product("i-10001-3", 1)).success()
        assertEquals(created.basketId, updated.basketId)
        assertEquals(listOf("Garlic Bread", "Margherita"), updated.basketSummary.products.map { it.name }.sorted())

        // All basket line ids for the Margherita product; the first is updated and all of them are
        // removed below.
        val margherita = updated.basketSummary.products.first { it.productId == "i-10001-1" }.basketProductIds
        val changed = runBlocking {
            // Going from two down to one leaves 9.50 of Margherita, so the Garlic Bread line adds
            // 4.25 to reach 13.75.
            repository.updateItem(listOf(UpdateProduct("2026-01-01T12:01:00Z", margherita[0], Quantity(change = -1, total = 1), emptyList(), emptyList())), emptyList())
        }.success()
        assertEquals(13.75, changed.basketSummary.basketTotals.itemsTotal, 0.001)

        val removed = runBlocking { repository.removeItem(margherita, emptyList()) }.success()
        assertEquals(listOf("i-10001-3"), removed.basketSummary.products.map { it.productId })
        // A fresh read from the server matches what the removal returned.
        assertEquals(removed, runBlocking { repository.getBasket() }.success())
    }

    @Test
    fun anotherRestaurantStartsANewBasket() {
        val first = add("bella-napoli-islington", product("i-10001-1", 1)).success()
        // A second restaurant gives a second basket id, and the cache switches to it; the first
        // basket's items are not carried over.
        val second = add("spice-garden-manchester", product("i-10002-5", 1)).success()
        assertNotEquals(first.basketId, second.basketId)
        assertEquals("spice-garden-manchester", cache.cachedBasket().restaurantSeoName)
        assertEquals(listOf("i-10002-5"), second.basketSummary.products.map { it.productId })
    }

    @Test
    fun failuresAreMappedLoggedAndForgetTheBasket() {
        // No basket yet: nothing is asked of the server.
        assertEquals(ServiceResult.Failure(BasketError.IgnoredBasketError), runBlocking { repository.getBasket() })

        // An item the menu lacks: the server's "not found" inner error becomes an unavailable item.
        assertEquals(
            ServiceResult.Failure(BasketError.UnavailableBasketError),
            add("bella-napoli-islington", product("i-missing", 1))
        )
        // The failed add is logged with its outer error type and the server's inner one.
        assertEquals("UPDATE_FAILED", logged.last()["ErrorType"])
        assertEquals("ORDER_ITEM_NOT_FOUND", logged.last()["ErrorTypeInner"])

        // A restaurant the server does not know.
        assertEquals(ServiceResult.Failure(BasketError.AreaBasketError), add("nowhere", product("i-10001-1", 1)))

        // A basket the server has lost: 404, and the cached id is dropped.
        add("bella-napoli-islington", product("i-10001-1", 1)).success()
        // Empties the server's baskets array in place under the store's lock, leaving the cached
        // basket id pointing at nothing.
        BackendServer.shared().store().locked { it.getAsJsonArray("baskets").also { b -> while (b.size() > 0) b.remove(0) } }
        // The server's 404 is mapped to a network error; the cached id is then cleared and the
        // store set to Empty.
        assertEquals(ServiceResult.Failure(BasketError.NetworkBasketError), runBlocking { repository.getBasket() })
        assertNull(cache.cachedBasket().basketId)
        assertEquals(CheckoutState.Empty, store.state.value)
        // The log message begins with the name of the failing call.
        assertTrue(logged.last()["Message"].toString().startsWith("getBasket"))
    }

    @Test
    fun deliveryFeeBandsServiceChargeAndMinimumOrderPrompt() {
        // Spice Garden: minimum order 15, bands 15 -> 2.49 and 25 -> 0.99, service charge 0.50.
        val small = add("spice-garden-manchester", product("i-10002-3", 1)).success().basketSummary
        // One i-10002-3 leaves 6.05 to the minimum of 15, so it costs 8.95 and falls in the 2.49
        // band: 8.95 + 2.49 + 0.50 = 11.94.
        assertEquals(2.49, small.deliveryCharge, 0.001)
        assertEquals(6.05, small.prompts!!.spendMore!!.toSpend, 0.001)
        assertEquals(listOf("Service charge"), small.adjustments.map { it.name })
        assertEquals(11.94, small.basketTotals.total, 0.001)

        val line = small.products.single().basketProductIds
        val large = runBlocking {
            // Raising the line to three makes 26.85 of items, past the 25 band: 26.85 + 0.99 +
            // 0.50 = 28.34, with no spend-more prompt.
            repository.updateItem(listOf(UpdateProduct("2026-01-01T12:01:00Z", line[0], Quantity(change = 2, total = 3), emptyList(), emptyList())), emptyList())
        }.success().basketSummary
        assertEquals(0.99, large.deliveryCharge, 0.001)
        assertNull(large.prompts!!.spendMore)
        assertEquals(28.34, large.basketTotals.total, 0.001)

        // Collection: no delivery fee and no minimum order.
        val collection = runBlocking {
            // Collection at the same restaurant, with another product.
            repository.addItem("spice-garden-manchester", "mg-1", "collection", "M14 5AB", null, listOf(product("i-10002-4", 1)), emptyList(), emptyList(), emptyList(), null)
        }.success().basketSummary
        assertEquals(0.0, collection.deliveryCharge, 0.001)
    }

    @Test
    fun basketTrayShowsCountTotalAndWhatIsLeftToSpend() {
        val app = RuntimeEnvironment.getApplication()
        // The tray is built in code with no attributes; owner.shown stays null until the presenter
        // calls show or hide.
        val tray = BasketTray(app, null)
        val owner = object : BasketOwnerView {
            var shown: Boolean? = null
            override fun showBasketOwner() { shown = true }
            override fun hideBasketOwner() { shown = false }
        }
        val presenter = BasketTrayPresenter(tray, owner, MoneyFormatter(Locale.UK), BasketMessages(), app)
        val mapper = BasketSummaryMapper()

        // A summary with no basket hides the owner.
        presenter.showBasketTray(mapper.toSummary(null to SyncState.SyncIdle))
        assertEquals(false, owner.shown)

        // Two Garlic Bread at 4.25 make 8.50 of items; with the same 1.99 seen in the first test
        // the total is 10.49, and 3.50 more would make 12.00.
        val basket = add("bella-napoli-islington", product("i-10001-3", 2)).success()
        presenter.showBasketTray(mapper.toSummary(basket to SyncState.SyncIdle))
        assertEquals(true, owner.shown)
        assertEquals("2", tray.findViewById<android.widget.TextView>(com.renvalio.menu.R.id.quantityTextView).text.toString())
        assertEquals("£10.49", tray.findViewById<android.widget.TextView>(com.renvalio.menu.R.id.totalPriceTextView).text.toString())
        val status = tray.findViewById<android.widget.TextView>(com.renvalio.menu.R.id.statusTextView)
        assertEquals("Spend £3.50 more", status.text.toString())

        // Another item on the same basket replaces the spend prompt with View basket, and the
        // status stays visible.
        val full = add("bella-napoli-islington", product("i-10001-2", 1)).success()
        presenter.showBasketTray(mapper.toSummary(full to SyncState.SyncIdle))
        assertEquals("View basket", status.text.toString())
        assertEquals(View.VISIBLE, status.visibility)
    }
}
