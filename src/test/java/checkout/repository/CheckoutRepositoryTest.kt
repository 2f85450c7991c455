/*
 * Drives CheckoutRepository end to end against the shared BackendServer over HTTP. repository()
 * wires the UK checkout client, the details service, the mappers and a StatsLogger whose events
 * are captured in logs. basket() creates a basket through the basket endpoint, and update() builds
 * the customer and fulfilment update sent before ordering. Tests check the result objects, the
 * backend's orders collection and the captured log maps. The backend store is reset whenever a
 * test instance is built, and each test creates its own basket.
 */
package checkout.repository

import android.app.Application
import app.checkout.di.CheckoutServiceFactory
import app.checkout.flags.CheckoutOrderInflightStatusFeature
import app.checkout.flags.CheckoutPaymentOptionsFeature
import app.checkout.model.CheckoutResultCode
import app.checkout.model.CreateOrderError
import app.checkout.model.PaymentOptionsRequest
import app.checkout.module.CheckoutMapper
import app.checkout.module.ErrorMapper
import app.checkout.tracking.CheckoutLogger
import app.config.Country
import app.config2.ApiConfig
import app.config2.CountryEnvironment
import app.coroutines.DefaultDispatchers
import app.dagger.gson.ErrorBodyParser
import app.dagger.order.FeatureFlagChecker
import app.dagger.order.JsonFlagStore
import app.di6.ConfigurationModule2
import app.experiment.ExperimentManager
import app.features.PassthroughFeatureStore
import app.features2.Feature2
import app.features2.NewCustomerDetailsAnzFlags
import app.features2.NewCustomerDetailsFlags
import app.features2.PaypalPaymentsFeature
import app.flags.FeatureFlag2
import app.flags.FlagValues
import app.injection.MobileServicesChecker
import app.log.RedactingSanitizer
import app.log.StatsLogger
import app.log.EventHandler
import app.order.CreateOrderDetails
import app.order.OrderType
import app.payment2.PaymentOptionMapper
import app.prefs.AppPreferences
import app.result.Result2
import backend.BackendServer
import checkout.update.CheckoutUpdateRequest
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.renvalio.checkout.apicheckoutdetails.model.response.Address
import com.renvalio.checkout.apicheckoutdetails.model.response.CheckoutLocation
import com.renvalio.checkout.apicheckoutdetails.model.response.CustomerUpdate
import com.renvalio.checkout.apicheckoutdetails.model.response.FulfilmentUpdate
import com.renvalio.checkout.apicheckoutdetails.model.response.Issue
import com.renvalio.checkout.apicheckoutdetails.model.response.Note
import com.renvalio.checkout.apicheckoutdetails.model.response.Scheduled
import com.renvalio.checkout.apicheckoutdetails.model.response.Time
import features.config.RemoteConfig
import io.paperdb.Paper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Proxy

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckoutRepositoryTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    // a fresh store: a test before may have left the restaurant offline (basketscreen.BasketScreenTest)
    private val backend = BackendServer.shared().apply { store().reset() }
    /**
     * Each event map handed to the StatsLogger's jsonify hook is copied here, so a test can find a
     * call's entry by its "Url" key. The list belongs to one test instance and starts empty.
     */
    private val logs = mutableListOf<Map<String, Any?>>()

    init {
        // The init block runs after the field initialisers above and before any test method, so
        // Paper is ready before repository() builds anything.
        Paper.init(app)
    }

    /**
     * equals compares by identity and hashCode uses the identity hash, so the proxy behaves in
     * sets and maps. Every other method returns answer(methodName), which is null by default.
     */
    private inline fun <reified T : Any> stub(noinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                else -> answer(method.name)
            }
        } as T

    /** The UK checkout repository as the checkout components build it, against the stand-in backend. */
    private fun repository(vararg flags: FeatureFlag2): CheckoutRepository {
        // Only the flags passed are true, keyed by "UK". Every test here calls repository()
        // without flags, so all flags are off.
        val checker = FeatureFlagChecker(Country.UK, JsonFlagStore(FlagValues(mapOf("UK" to flags.associate { it.key to true }))))
        // Only isFeatureEnabled2 answers true; every other ExperimentManager call returns null.
        val experiments = stub<ExperimentManager> { if (it == "isFeatureEnabled2") true else null }
        val factory = Feature2.FeatureFactory(PassthroughFeatureStore(), checker, experiments, stub<RemoteConfig>())
        val module = ConfigurationModule2()
        // Network and app configuration come from ConfigurationModule2 for the UK in the LOCAL
        // environment.
        val network = module.createNetworkConfiguration(ApiConfig(), module.createVersionNameProvider(app), Country.UK, CountryEnvironment.LOCAL)
        val appConfiguration = module.createAppConfiguration(module.createAppConfigs(app), Country.UK, CountryEnvironment.LOCAL)
        val gson = Gson()
        // One Retrofit instance, based at network.orderUrl, serves the Kong checkout service, the
        // inner client and the details service.
        val retrofit = Retrofit.Builder().baseUrl(network.orderUrl).addConverterFactory(GsonConverterFactory.create(gson)).build()
        // The event handler and scheduleWork do nothing, and both the scope and the dispatcher are
        // Unconfined. jsonify records each event into logs and returns an empty string, so log
        // entries can be asserted as soon as the repository call returns.
        val kirk = StatsLogger(app, object : EventHandler() {
            override fun process(event: HashMap<String, Any>) = Unit
            override fun getName(): String = "logs.example.test"
        }, RedactingSanitizer(), false, CoroutineScope(Dispatchers.Unconfined), Dispatchers.Unconfined,
            jsonify = { logs += HashMap(it); "" }, scheduleWork = {})
        val logger = CheckoutLogger(kirk, NewCustomerDetailsFlags(factory), NewCustomerDetailsAnzFlags(factory, Country.UK))
        // The inner client wraps the UK Kong checkout service. CheckoutRepository adds the details
        // service, the mapper and the same logger, and reads flags through the same checker.
        val client = CheckoutServiceFactory.createCheckoutRepository(
            Country.UK, retrofit, ErrorBodyParser(gson), CheckoutOrderInflightStatusFeature(factory),
            CheckoutServiceFactory.createUkCheckoutServiceKong(retrofit, network), AppPreferences.getInstance(app),
            appConfiguration, kirk, PaymentOptionMapper(), CheckoutPaymentOptionsFeature(factory), logger
        )
        return CheckoutRepository(
            DefaultDispatchers, client, CheckoutServiceFactory.createCheckoutDetailsService(retrofit, network), network,
            CheckoutMapper(PaypalPaymentsFeature(factory), MobileServicesChecker(app)), ErrorMapper(), logger, checker, Country.UK
        )
    }

    /** A delivery basket of two Margheritas, made through the basket service. */
    private fun basket(): String {
        // Two of product i-10001-1 from one restaurant, for delivery. Only the BasketId of the
        // response is read.
        val body = """{"RestaurantSeoName":"bella-napoli-islington","ServiceType":"delivery","Products":[{"ProductId":"i-10001-1","Quantity":2}]}"""
        val request = Request.Builder().url(backend.baseUrl() + "basket").post(body.toRequestBody("application/json".toMediaType())).build()
        // use closes the response even if parsing throws. A missing body or BasketId fails here
        // with an exception rather than an assertion.
        OkHttpClient().newCall(request).execute().use {
            return JsonParser.parseString(it.body!!.string()).asJsonObject.get("BasketId").asString
        }
    }

    /**
     * Only the first name, the phone and the scheduled time vary. The scheduled slot's start and
     * end are both set to time, and the location and note are fixed.
     */
    private fun update(firstName: String, phone: String?, time: String) = CheckoutUpdateRequest(
        customer = CustomerUpdate(firstName, "Smith", phone),
        fulfilment = FulfilmentUpdate(
            time = Time(isAsap = false, scheduled = Scheduled(time, time)),
            location = CheckoutLocation(Address(listOf("1 Upper Street"), "London", null, "N1 9GU"), null),
            table = null
        ),
        notes = listOf(Note("delivery", "Ring the bell"))
    )

    /**
     * Reads the orders collection again on each call, so it reflects every order stored since the
     * last reset.
     */
    private fun storedOrders(): List<JsonObject> = backend.store().collection("orders").map { it.asJsonObject }

    @Test
    fun detailsAndTimeThenPlacingTheOrderStoresItAwaitingPayment() = runBlocking {
        val repository = repository()
        val basketId = basket()

        // Details are fetched before any update. The first offered time is expected to be ASAP,
        // and a first-name issue is expected because no customer has been set yet.
        val details = repository.getCustomerDetails(PaymentOptionsRequest(basketId, "10001", "", "", OrderType.DELIVERY))
        val offered = (details as Result2.Success).value
        assertEquals("ASAP", offered.fulfilmentTimes.first().label)
        assertTrue(offered.issues.any { it.code == "FIRST_NAME_REQUIRED" })

        // The third offered time (index 2) goes back as the scheduled time, together with a first
        // name and a phone, so no issue remains to block the order.
        val placed = repository.getOrderDetails(basketId, update("Ann", "020 7946 0000", offered.fulfilmentTimes[2].time), false)

        val orderId = (placed as Result2.Success).value.orderId
        // single fails if no stored order, or more than one, has the returned id.
        val order = storedOrders().single { it.get("id").asString == orderId }
        assertEquals(basketId, order.get("basketId").asString)
        assertEquals("AWAITING_PAYMENT", order.get("status").asString)
        assertEquals("Ann", order.getAsJsonObject("customer").get("firstName").asString)
        // The stored dueDate equals the exact time string that was sent.
        assertEquals(offered.fulfilmentTimes[2].time, order.get("dueDate").asString)
    }

    @Test
    fun openIssuesKeepTheOrderFromBeingCreated() = runBlocking {
        val basketId = basket()

        // With no phone, the update still returns Success. It carries one open issue and an empty
        // orderId, and nothing is stored for the basket.
        val result = repository().getOrderDetails(basketId, update("Ann", null, "2026-12-16T12:00:00Z"), false)

        assertEquals(listOf("PHONE_NUMBER_REQUIRED"), ((result as Result2.Success).value.issues).map(Issue::code))
        assertEquals("", result.value.orderId)
        // The ?. covers stored orders that have no basketId field.
        assertTrue(storedOrders().none { it.get("basketId")?.asString == basketId })
    }

    @Test
    fun orderCreationFailuresComeBackAsTheirCheckoutStates() = runBlocking {
        val repository = repository()
        // Only the basket id varies; the other order details are fixed values.
        fun details(basketId: String) = CreateOrderDetails(basketId, "", "1.0", "device", "Pixel", "android", "")

        // An unknown basket maps to InvalidBasket. single also proves the repository logged
        // exactly one CreateOrderKong entry, carrying the result code, status 404 and OldCheckout.
        val unknown = repository.createOrder(details("basket-none"), false)
        assertEquals(Result2.Failure(CreateOrderError.StateError(CheckoutResultCode.InvalidBasket)), unknown)
        val logged = logs.single { it["Url"] == "CreateOrderKong" }
        assertEquals("InvalidBasket", logged["ResponseCode"])
        assertEquals("404", logged["StatusCode"])
        assertEquals("OldCheckout", logged["CheckoutVersion"])

        val basketId = basket()
        // A real basket whose checkout has no customer details yet is refused, and the refusal is
        // expected to come back as Unknown.
        val issues = repository.createOrder(details(basketId), false)
        assertEquals(Result2.Failure(CreateOrderError.StateError(CheckoutResultCode.Unknown)), issues)

        val placed = repository.getOrderDetails(basketId, update("Ann", "020 7946 0000", "2026-12-16T12:00:00Z"), false)
        // the basket's order is paid: the stand-in refuses another (an unpaid one would be replaced)
        backend.store().update("orders", (placed as Result2.Success).value.orderId) { it.addProperty("status", "ACCEPTED") }
        // Once the basket's order is marked ACCEPTED in the store, a second createOrder for the
        // same basket is expected to fail as PotentialDuplicate.
        val again = repository.createOrder(details(basketId), false)
        assertEquals(Result2.Failure(CreateOrderError.StateError(CheckoutResultCode.PotentialDuplicate)), again)
    }
}
