/*
 * Runs the order details presenter and two helpers against orders written to an in-process
 * BackendServer and fetched back through Retrofit, so each Order is parsed from the JSON the
 * service returns. The presenter's collaborators are JDK proxies that record view method names and
 * analytics events. State kept through the Robolectric application, in the dialog trigger
 * preferences and the order update preference, outlives each presenter instance, which the first
 * test relies on. The tests check which dialog follows each loaded order, the rate-app rejection
 * count, the "what's happening" strings, and the text and status items of a cancelled dine-in
 * order.
 */
package app.orders.details

import android.app.Application
import android.content.Context
import app.analytics4.EventConsumer
import app.basket.model.Order
import app.basket.model.OrderStatus
import app.clock.AnalyticsEvent
import app.config.Country
import app.crashlog.CrashReporter
import app.card.filter.featureFactory
import app.date.DateResolver
import app.dinein.DineInFeature
import app.features2.AwaitingConfirmationFlags
import app.features2.OrdersWhatsHappeningFeature
import app.flags.FeatureFlag2
import app.order.display.OrderDayChecker
import app.order.display.OrderStatusPredicates
import app.order.display.OrderStatusTextProvider
import app.time.DefaultTimer
import app.time.toEpochMillis
import backend.BackendServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.renvalio.orders.R
import com.renvalio.ordersapi.service.OrderOrchestratorKongService
import country.config.CountryOrdersConfig
import dialogtrigger.DialogTriggerCalculator
import java.lang.reflect.Proxy
import java.time.Instant
import orders.shared.OrderDescriptionFormatter
import orders.shared.OrderStatusTracker
import orders.shared.OrderUpdatesPreference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import resource.Resource
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// Order details' rules on an order of the stand-in backend: which dialog follows a load, and the
// "what's happening" text.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderDetailsPresenterTest {
    /**
     * The server is shared, so its store is reset as each test instance is built; without the
     * reset, orders from earlier tests would remain.
     */
    private val backend = BackendServer.shared().apply { store().reset() }
    private val app: Application = RuntimeEnvironment.getApplication()
    private val calls = mutableListOf<String>()
    private val events = mutableListOf<AnalyticsEvent>()
    /**
     * Receives every status the presenter passes to the tracker's trackStatus.
     */
    private val trackedStatuses = mutableListOf<String>()

    /**
     * Adds an order with the given status to the backend store, placed ten minutes ago and due in
     * fifteen, then reads it back as an Order through the orders service for country "uk". The
     * delivery model is set on the parsed object afterwards, because the stored JSON carries none.
     */
    private fun order(status: String, deliveryModel: String? = null): Order {
        val id = backend.store().add("orders", JsonObject().apply {
            addProperty("restaurantId", "10001"); addProperty("serviceType", "delivery"); addProperty("status", status)
            addProperty("placedDate", Instant.now().minusSeconds(600).toString()); addProperty("dueDate", Instant.now().plusSeconds(900).toString())
            add("products", JsonArray().apply { add(JsonObject().apply { addProperty("productId", "i-10001-1"); addProperty("quantity", 1) }) })
        }).get("id").asString
        val service = Retrofit.Builder().baseUrl(backend.baseUrl() + "kong/").addConverterFactory(GsonConverterFactory.create()).build()
            .create(OrderOrchestratorKongService::class.java)
        return service.getOrderDetails("uk", id).execute().body()!!.also { it.information.deliveryModel = deliveryModel }
    }

    /**
     * Builds a proxy for interface T. Calls named handle add their first argument to events, and
     * on an OrderDetailsView proxy every other call's name goes to calls. Methods returning a
     * primitive boolean get false, so hasNotificationsEnabled reads as off; every other method
     * gets null.
     */
    private inline fun <reified T> recorder(): T = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
        when {
            method.name == "handle" -> events += args[0] as AnalyticsEvent
            T::class == OrderDetailsView::class -> calls += method.name
        }
        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
    } as T

    /**
     * Each call builds a new UK presenter. The Braze logger throws if it is ever used, so any
     * Braze event fails the test, and trackStatus is overridden to record statuses.
     */
    private fun presenter() = OrderDetailsPresenter(
        recorder<OrderDetailsView>(), recorder<EventConsumer>(),
        DialogTriggerCalculator(app.getSharedPreferences("order_dialogs", Context.MODE_PRIVATE)), recorder<CrashReporter>(),
        object : OrderStatusTracker(braze.analytics.BrazeCustomEventLogger { throw AssertionError("no Braze event expected") }) {
            override fun trackStatus(status: String) { trackedStatuses += status }
        },
        OrderUpdatesPreference(Country.UK, app), OrderDescriptionFormatter(), CountryOrdersConfig(Country.UK), true,
        OrderDisplayMapper(OrderDayChecker(DefaultTimer())), OrderStatusPredicates()
    )

    @Test
    fun aLoadedOrderAsksForOrderUpdatesOnceThenToRateTheAppAndAnotherOrderIsAnError() {
        val first = order("ON_ITS_WAY")
        presenter().handleOrderDetailsResult(Resource.Success(first), first.orderId)
        // With notifications reported off, the first load ends by asking for notification consent.
        assertEquals(listOf("showOrderHeader", "showOrderModel", "hasNotificationsEnabled", "showNotificationConsent"), calls)
        assertEquals("on_its_way_eta", events.single { it.type == "OrderStatus" }.data["order_status"])
        assertEquals(listOf(first.statusInfo.value), trackedStatuses)

        calls.clear()
        // Declining consent and reloading the same order leads to the in-app review instead, even
        // though this presenter is new, because the earlier prompt is remembered outside it.
        presenter().run { onNotificationConsentNo(); handleOrderDetailsResult(Resource.Success(first), first.orderId) }
        assertEquals("showInAppReview", calls.last())

        calls.clear()
        val second = order("DELIVERED")
        presenter().handleOrderDetailsResult(Resource.Success(second), second.orderId)
        assertEquals("showRateAppDialog", calls.last())

        calls.clear()
        // Loading an order whose id differs from the requested one shows only an error.
        presenter().handleOrderDetailsResult(Resource.Success(second), first.orderId)
        assertEquals(listOf("showError"), calls)
    }

    // The rate-app prompt comes once an order until it is turned down three times (each answer
    // counted in its analytics label); after that, orders go to the in-app review flow.
    @Test
    fun theRateAppPromptTurnedDownThreeTimesGivesWayToTheInAppReview() {
        // Consent is declined first, so the dialog after each delivered order's load is the
        // rate-app one.
        val presenter = presenter().apply { onNotificationConsentNo() }
        repeat(3) {
            val order = order("DELIVERED")
            presenter.handleOrderDetailsResult(Resource.Success(order), order.orderId)
            assertEquals("showRateAppDialog", calls.last())
            presenter.onRateAppRejected()
        }
        val fourth = order("DELIVERED")
        presenter.handleOrderDetailsResult(Resource.Success(fourth), fourth.orderId)
        assertEquals("showInAppReview", calls.last())
        assertEquals(listOf("Rate App", "Rate App x2", "Rate App x3"),
            events.filter { it.type == "dialog_action" && it.data["eventExtra"] == "Reject" }.map { it.data["eventAction"] })
    }

    @Test
    fun whatsHappeningTellsMarketplaceFromOwnDriverOrders() {
        val shown = mutableListOf<Int>()
        val binder = WhatsHappeningPresenter(OrderStatusPredicates(), OrdersWhatsHappeningFeature(featureFactory(FeatureFlag2.ORDERS_WHATS_HAPPENING)))
        // Each bind calls either the first callback with a string resource id or the second with
        // nothing; -1 marks the second, so the list records which path each order took, in order.
        binder.bindWhatsHappening(order("ACCEPTED", deliveryModel = "Marketplace"), { shown += it }, { shown += -1 })
        binder.bindWhatsHappening(order("ASSIGNING_DRIVER"), { shown += it }, { shown += -1 })
        binder.bindWhatsHappening(order("DELIVERED"), { shown += it }, { shown += -1 })
        // An accepted marketplace order and an assigning order with no delivery model each get
        // their own text, and a delivered order gets none.
        assertEquals(listOf(R.string.orders_whats_happening_marketplace_accepted, R.string.orders_whats_happening_none_marketplace_assigning_driver, -1), shown)
    }

    // A cancelled dine-in order shows its due date, in the restaurant's time zone, where the table
    // would be.
    @Test
    fun aCancelledDineInOrderShowsItsDueDateInTheRestaurantsTimeZone() {
        val cancelled = order("CANCELED").also { it.information.serviceType = "DineIn" }
        // The expected text comes from the same DateResolver and due date, so this checks the
        // choice of date and zone, not the format.
        assertEquals(DateResolver().formatDate(cancelled.statusInfo.currentDueDate.toEpochMillis(), "Europe/London"),
            OrderStatusTextProvider(app, DateResolver()).getTableText(cancelled))
    }

    // A cancelled or declined dine-in order keeps one status item, the cancelled one.
    @Test
    fun aCancelledDineInOrderShowsTheCancelledStatusItem() {
        val builder = OrderStatusItemsBuilder(OrderStatusPredicates(), DineInFeature(featureFactory(FeatureFlag2.ORDERS_DINE_IN)))
        for (status in listOf("CANCELED", "DECLINED")) {
            // The builder returns a pair whose first part is the status item list; the trailing
            // lambda is left empty.
            val items = builder.buildOrderStatusItems(order(status).also { it.information.serviceType = "DineIn" },
                AwaitingConfirmationFlags(featureFactory()), false, DateResolver(), app.resources) {}
            assertEquals(listOf(OrderStatus.CANCELED), items.first.map { it.status })
        }
    }
}
