/*
 * Drives the orders repository, the order details view model and the history list against the
 * shared local backend, whose store is emptied before each test. Orders are written straight into
 * the backend store and read back through a Retrofit service aimed at the backend's kong path, so
 * paging, details, live status, reviews and guard checks run on real responses. Retrofit callbacks
 * are posted to the main looper, so asynchronous results are reached by idling Robolectric's main
 * looper in a loop. The later tests bind the paged orders to the history adapter and presenter to
 * check rows, clicks, the footer row and the empty screen.
 */
package app.brand.signup

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.LiveData
import app.accessibility.ConnectivityChecker
import app.auth.SessionProvider
import app.basket.model.ConsumerReview
import app.basket.model.OrderStatus
import app.basket.model.Scores
import app.config.Country
import app.config2.CountryEnvironment
import app.di6.ConfigurationModule2
import app.coroutines.DefaultDispatchers
import app.card.filter.featureFactory
import app.card.filter.stub
import app.crashlog.CrashReporter
import app.dinein.DineInFeature
import app.order.display.OrderStatusPredicates
import app.order.tracking.OrderDetailsViewModel
import app.order.tracking.OrderStatusTracker
import app.pubnub.orderstatus.PubNubOrderStatusProvider
import com.google.gson.Gson
import app.orders.history.OrderDiffCallback
import app.orders.history.OrderHistoryAdapter
import app.orders.history.OrderViewBinder
import backend.BackendServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.renvalio.error.ErrorFactory
import com.renvalio.orders.R
import com.renvalio.ordersapi.service.OrderOrchestratorKongService
import com.squareup.picasso.Picasso
import historyview.OrderHistoryItemListener
import historyview.OrdersHistoryPresenter
import java.util.Locale
import money.MoneyFormatter
import orders.history.PagingNetworkState
import orders.shared.OrderStore
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.Executor
import kotlinx.coroutines.runBlocking
import orders.history.ErrorType
import orders.history.OrderPagingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resource.Resource
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrdersRepositoryTest {

    /**
     * One backend is shared by every test; the reset below keeps orders from one test out of the
     * next.
     */
    private val backend = BackendServer.shared()

    @Before
    fun resetBackend() = backend.store().reset()

    /**
     * The connectivity and session answers are fixed by the flags, and the crash reporter swallows
     * every call; the service defaults to real HTTP against the backend.
     */
    private fun repository(
        connected: Boolean = true,
        authenticated: Boolean = true,
        // Retrofit answers on the main thread, as on a device; the suspending calls, run blocking on
        // the main thread here, take the answer on OkHttp's thread.
        answerOnMain: Boolean = true,
        service: OrderOrchestratorKongService = Retrofit.Builder()
            .baseUrl(backend.baseUrl() + "kong/")
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(if (answerOnMain) Executor { Handler(Looper.getMainLooper()).post(it) } else Executor { it.run() })
            .build()
            .create(OrderOrchestratorKongService::class.java)
    ): OrdersRepository {
        // Constructed with null, with only isConnected overridden, so the repository's
        // connectivity check sees just the flag.
        val connectivity = object : ConnectivityChecker(null) {
            override fun isConnected() = connected
        }
        // Delegates everything to the no-op provider except isAuthenticated.
        val session = object : SessionProvider by SessionProvider.NoOp {
            override fun isAuthenticated() = authenticated
        }
        // A dynamic proxy that returns null from every method, so anything reported to it is
        // dropped.
        val crash = Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(CrashReporter::class.java)
        ) { _, _, _ -> null } as CrashReporter
        // The second executor runs work inline on the calling thread, so the repository adds no
        // thread hop of its own.
        return OrdersRepository(service, Executor { it.run() }, connectivity, session, crash, DefaultDispatchers, Country.UK)
    }

    /** Stores an order as checkout leaves it (see CheckoutHandler), placed minutesAgo, due in dueIn minutes. */
    private fun placeOrder(status: String, minutesAgo: Long = 30, dueIn: Long = 15, productIds: List<String> = listOf("i-10001-1", "i-10001-3")): String {
        // Truncated to whole seconds so the ISO instants written below carry no fractional part.
        val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        val products = JsonArray()
        // Every product line is stored with quantity 2.
        productIds.forEach { id -> products.add(JsonObject().apply { addProperty("productId", id); addProperty("quantity", 2) }) }
        // The store assigns the id, which is returned so tests can look the order up by it.
        return backend.store().add("orders", JsonObject().apply {
            addProperty("restaurantId", "10001")
            addProperty("serviceType", "delivery")
            addProperty("status", status)
            // With the defaults, the order was placed 30 minutes ago and is due in 15; a negative
            // dueIn puts the due time in the past.
            addProperty("placedDate", now.minus(minutesAgo, ChronoUnit.MINUTES).toString())
            addProperty("dueDate", now.plus(dueIn, ChronoUnit.MINUTES).toString())
            add("customer", JsonObject().apply { addProperty("firstName", "Jo"); addProperty("phoneNumber", "07700900000") })
            add("products", products)
            add("deals", JsonArray())
        }).get("id").asString
    }

    /** Runs the main looper until the live data leaves Loading (Retrofit answers on the main thread). */
    private fun <T> LiveData<T>.await(): T {
        // An observer makes the live data active so its load starts; the observer is never
        // removed.
        observeForever { }
        // Up to 200 rounds of idling and a 10 ms sleep; if the value is still Loading after that,
        // it is returned as is, and a null value throws.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // Any non-null value other than Loading ends the wait, errors included.
            if (value != null && value != Resource.Loading) return value!!
            Thread.sleep(10)
        }
        return value!!
    }

    @Test
    fun orderHistoryPagesThePlacedOrdersNewestFirst() {
        // Orders are placed 1 to 12 hours ago, so the id list is already in newest-first order.
        val ids = (1L..12L).map { placeOrder("DELIVERED", minutesAgo = 60 * it) }
        val paged = repository().getOrdersHistoryPaged().responseLiveData
        // The first page holds 10 orders; loadAround(9), the last loaded index, asks for the next
        // page, which brings the total to 12.
        var state: OrderPagingState = paged.await()
        assertEquals(ids.take(10), state.pagedOrders.map { it.id })
        state.pagedOrders.loadAround(9)
        // Idles and re-reads the state up to 100 times, sleeping 10 ms after each try that still
        // holds fewer than 12 orders.
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); state = paged.value!!; if (state.pagedOrders.size == 12) return@repeat; Thread.sleep(10) }
        assertEquals(ids, state.pagedOrders.map { it.id })
    }

    @Test
    fun orderDetailsAndLiveStatusComeFromTheStoredOrder() {
        // An order on its way is still in progress, so it cannot be reordered and only the
        // delivered step is upcoming.
        val id = placeOrder("ON_ITS_WAY")
        // This blocks the main thread, which could then never run an answer posted to the main
        // looper, so answers run inline instead.
        val details = runBlocking { repository(answerOnMain = false).getOrderDetailsSync(id) } as Resource.Success
        assertEquals("Bella Napoli", details.value.restaurantInfo.displayName)
        assertEquals(listOf("Margherita" to 19.0, "Garlic Bread" to 8.5), details.value.basketInfo.summary.items.map { it.name to it.price })
        // 29.49 is 1.99 more than the item lines' 19.0 + 8.5 = 27.5, so the total carries more
        // than the listed items.
        assertEquals(29.49, details.value.basketInfo.total, 0.001)
        assertFalse(details.value.information.canReorder)

        // Live status comes through live data, so the default repository, answering on the main
        // looper, is used with await.
        val status = (repository().getOrderStatus(id).await() as Resource.Success).value.data.statusInfo
        assertEquals(OrderStatus.ON_ITS_WAY, OrderStatus.fromValue(status.status))
        assertEquals(listOf("Delivered"), status.upcoming.map { it.status })
        assertFalse(status.isDelayed)
    }

    @Test
    fun statusOfAnOrderPastItsDueTimeIsDelayedAndUnknownOrdersFail() {
        // Placed 90 minutes ago and due 20 minutes in the past, so the order is both active and
        // late.
        val late = placeOrder("ACCEPTED", minutesAgo = 90, dueIn = -20)
        val status = (repository().getOrderStatus(late).await() as Resource.Success).value.data.statusInfo
        assertTrue(status.isActive)
        assertTrue(status.isDelayed)

        // Unknown ids give errors specific to each path: the status call and the details call each
        // report their own kong error type.
        assertEquals(Resource.Error(ErrorType.ERROR_LOADING_ORDER_STATUS_KONG), repository().getOrderStatus("order-404").await())
        assertEquals(Resource.Error(ErrorType.ERROR_LOADING_ORDER_DETAILS_KONG), runBlocking { repository(answerOnMain = false).getOrderDetailsSync("order-404") })
    }

    @Test
    fun aDeliveredOrderIsRatedOnceWithScoresInRange() {
        val delivered = placeOrder("DELIVERED")
        val active = placeOrder("ACCEPTED")
        // Each review builds a fresh repository and waits for its result on the main looper.
        fun review(id: String, score: Float) = repository().sendConsumerReview(id, ConsumerReview(Scores(score, 5f, 4f), "Lovely")).await()

        // In order: a score of 0 is rejected, a review of an order still in progress is rejected,
        // 6 is accepted, and a second review of the rated order is rejected.
        assertEquals(Resource.Error(ErrorType.ERROR_SENDING_CONSUMER_REVIEW), review(delivered, 0f))
        assertEquals(Resource.Error(ErrorType.ERROR_SENDING_CONSUMER_REVIEW), review(active, 5f))
        assertEquals(Resource.Success(Unit), review(delivered, 6f))
        assertEquals(Resource.Error(ErrorType.ERROR_SENDING_CONSUMER_REVIEW), review(delivered, 6f))

        val reviewInfo = (runBlocking { repository(answerOnMain = false).getOrderDetailsSync(delivered) } as Resource.Success).value.reviewInfo
        assertTrue(reviewInfo.isReviewed)
        assertFalse(reviewInfo.canReview)
        // Matches the mean of the accepted scores: (6 + 5 + 4) / 3 = 5.
        assertEquals(5f, reviewInfo.averageScore)
    }

    @Test
    fun connectivityIsCheckedBeforeTheSessionForStatusAndReviews() {
        // No request may be made when the checks fail, so any service call fails the test.
        val service = Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(OrderOrchestratorKongService::class.java)
        ) { _, method, _ -> throw AssertionError("unexpected call ${method.name}") } as OrderOrchestratorKongService
        val offline = repository(connected = false, authenticated = false, service = service)
        // With both checks failing, NO_INTERNET is returned, so connectivity is checked first; the
        // value is read without waiting, so the error must already be set when the call returns.
        assertEquals(Resource.Error(ErrorType.NO_INTERNET), offline.getOrderStatus("1").value)

        val loggedOut = repository(connected = true, authenticated = false, service = service)
        assertEquals(Resource.Error(ErrorType.NOT_LOGGED_IN_ORDER_STATUS), loggedOut.getOrderStatus("1").value)
        // Reviews report their own not-logged-in error type, distinct from the status one.
        assertEquals(Resource.Error(ErrorType.NOT_LOGGED_IN_CONSUMER_REVIEW), loggedOut.sendConsumerReview("1", ConsumerReview(Scores(5f, 5f, 5f), "")).value)
    }

    /** The orders screen's view model (its order-status tracker unused: no order is loaded here). */
    private fun viewModel(): OrderDetailsViewModel {
        // Builds the UK local configuration the way the configuration module does, because the
        // status provider below takes it.
        val app = RuntimeEnvironment.getApplication()
        val module = ConfigurationModule2()
        val configuration = module.createAppConfiguration(module.createAppConfigs(app), Country.UK, CountryEnvironment.LOCAL)
        val crash = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CrashReporter::class.java)) { _, _, _ -> null } as CrashReporter
        val tracker = OrderStatusTracker(PubNubOrderStatusProvider(Handler(Looper.getMainLooper()), Gson(), crash, configuration))
        // The push-consent argument throws if invoked, so any use of it fails these tests.
        return OrderDetailsViewModel(repository(), { throw AssertionError("no push consent here") }, tracker)
    }

    @Test
    fun historyRowsShowEachOrderAndPassOnViewAndReorder() {
        // The active order is the newer one, so it heads the history and takes row 0.
        val active = placeOrder("ON_ITS_WAY", minutesAgo = 10)
        placeOrder("DELIVERED", minutesAgo = 600)
        // init starts the view model's history load; the paging state is then awaited on the main
        // looper.
        val orders = viewModel().apply { init() }.getPagingState().await().pagedOrders
        val app = RuntimeEnvironment.getApplication()
        val clicks = mutableListOf<String>()
        // Uses the real binder and UK money formatter, so row text is checked exactly as shown.
        val adapter = OrderHistoryAdapter(
            OrderViewBinder(OrderStore(app.resources), MoneyFormatter(Locale.UK), OrderStatusPredicates(), DineInFeature(featureFactory())),
            Picasso.Builder(app).build(), ErrorFactory.create(app), OrderDiffCallback()
        )
        adapter.setListener(object : OrderHistoryItemListener {
            // View clicks report the id of the order at that position; reorder clicks report only
            // the position.
            override fun onViewOrderClicked(position: Int) { clicks += "view ${adapter.getItemAt(position)!!.id}" }
            override fun onReorderClicked(position: Int) { clicks += "reorder $position" }
            override fun refreshOrderHistory() { clicks += "retry" }
        })
        adapter.setPagingNetworkState(PagingNetworkState.success())
        adapter.submitList(orders)
        // Rows are inflated with a Material Components light theme over the application context.
        val context = ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        // A RecyclerView creates no children until it is measured and laid out, and getChildAt
        // below needs them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        fun text(row: Int, id: Int) = list.getChildAt(row).findViewById<TextView>(id)

        // Row 0 is the active order: restaurant name, status text, item count and formatted total.
        assertEquals(listOf("Bella Napoli", "On its way", "2 items", "£29.49"), listOf(R.id.restaurant_name, R.id.order_status, R.id.num_items, R.id.order_total).map { text(0, it).text.toString() })
        // An order still on its way shows no order-again button.
        assertEquals(View.GONE, text(0, R.id.order_again_button).visibility)
        assertEquals("Delivered", text(1, R.id.completed_status).text.toString())
        text(0, R.id.view_order_button).performClick()
        // Row 1 is the delivered order, whose order-again button is clicked here.
        text(1, R.id.order_again_button).performClick()
        assertEquals(listOf("view $active", "reorder 1"), clicks)

        adapter.setPagingNetworkState(PagingNetworkState.errorAfter(ErrorType.ERROR_LOADING_ORDER_HISTORY_PAGE))
        // Two orders plus one row for the page error make three.
        assertEquals(3, adapter.itemCount)
    }

    // When the next page has loaded, the progress footer row goes: the list is told of one row
    // fewer, as many as the adapter then holds.
    @Test
    fun theProgressFooterGoesWhenTheNextPageHasLoaded() {
        placeOrder("DELIVERED", minutesAgo = 600)
        val orders = viewModel().apply { init() }.getPagingState().await().pagedOrders
        // Nulls for the binder, image loader and error factory are enough because no row is bound
        // in this test.
        val adapter = OrderHistoryAdapter(null, null, null, OrderDiffCallback())
        adapter.setPagingNetworkState(PagingNetworkState.success())
        adapter.submitList(orders)
        adapter.setPagingNetworkState(PagingNetworkState.loadingAfter())
        // Starts from the count that includes the loading footer, so the observer's removals must
        // bring rows down to the final count.
        var rows = adapter.itemCount
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { rows += itemCount }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { rows -= itemCount }
        })

        adapter.setPagingNetworkState(PagingNetworkState.success())

        assertEquals(1, adapter.itemCount)
        assertEquals(adapter.itemCount, rows)
    }

    @Test
    fun anEmptyHistoryShowsTheNoOrdersScreen() {
        val calls = mutableListOf<String>()
        // The view stub records each method name called on it and returns null.
        val presenter = OrdersHistoryPresenter(stub { name, _ -> calls += name; null })
        viewModel().apply { init() }.getPagingState().observeForever(presenter::bindOrders)
        // Idles 20 times with 10 ms sleeps; the store is empty, so the last view call must be the
        // no-history screen.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals("showNoOrderHistory", calls.last())
    }
}
