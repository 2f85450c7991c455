/*
 * Builds a real `ZalleFenFinderViewModel` whose basket and restaurant repositories call the base
 * URL of `BackendServer.shared()`. A crash reporter and a saved-address repository are stubbed
 * with dynamic proxies. Every emission of `basketIndicatorResult` is collected into `results`, and
 * tracker events into `events`. Tests add a basket item through `basketRepository`, drive the
 * model with `showZalleFenFinder` and `postEvent`, and pump the main looper with `awaitResults`
 * until the expected number of results has arrived. A `CheckoutStore` shared by cache, repository
 * and finder carries basket changes back to the model.
 */
package app.velrevo

import address2.RecentSearch
import com.renvalio.location.api.model.domain.AddressType
import android.app.Application
import androidx.lifecycle.Observer
import app.accessibility.ConnectivityChecker
import app.analytics4.EventConsumer
import app.basket.api.AddProduct
import app.basket2.BasketEventType1
import app.basket2.BasketEventType3
import app.checkout.errors.ErrorInfoMapper
import app.checkout.state.CheckoutStore
import app.checkout.state.ErrorMapper
import app.clock.AnalyticsEvent
import app.config.Country
import app.config2.ApiConfig
import app.config2.AppVersionProvider
import app.config2.CountryEnvironment
import app.config2.NetworkConfig
import app.coroutines.DispatcherProvider
import app.crashlog.CrashReporter
import app.experiment2.AnnotationRoutingConverterFactory
import app.experiment2.Monitored
import app.geo.SavedAddressRepository
import app.log.EventHandler
import app.log.RedactingSanitizer
import app.log.StatsLogger
import app.result.Result2
import app.zallefen.RestaurantInfoRepository
import app.zallefen.ZalleFenRepository
import backend.BackendServer
import basket.repository.BasketCache
import basket.repository.BasketLogger
import basket.repository.BasketRepository
import com.google.gson.Gson
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.renvalio.activebasketfinder.network.api.RestaurantInfoService
import com.renvalio.basketapi.network.api.BasketService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import velrevo.BravaNiaResult
import velrevo.ClearZalleFenUseCase
import velrevo.HideZalleFenLoggedUseCase
import velrevo.HideZalleFenUseCase
import velrevo.Host
import velrevo.NavigateToMenuUseCase
import velrevo.OpenBasketBottomSheetUseCase
import velrevo.ShowZalleFenUseCase
import velrevo.ShowZalleFenUseCase2
import velrevo.ZalleFenEventHandler
import velrevo.ZalleFenReloadHandler
import velrevo.ZalleFenStateManager
import zallefen.logging.BravaNiaTracker
import java.lang.reflect.Proxy
import java.time.Clock
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZalleFenFinderViewModelTest {

    /**
     * Filled by the tracker's `EventConsumer`, so it holds every analytics event in order.
     */
    private val events = mutableListOf<AnalyticsEvent>()
    private val results = mutableListOf<Result2<Unit, BravaNiaResult>>()
    /**
     * Assigned inside `viewModel()` so that tests can add items to the same repository the model
     * reads.
     */
    private lateinit var basketRepository: BasketRepository

    /**
     * Any interface is answered by a JDK proxy. `equals` and `hashCode` use identity, so `answer`
     * never receives them and cannot return null where a Boolean or Int is required. Methods
     * without arguments pass a null `args`, which is turned into an empty array.
     */
    private inline fun <reified T : Any> stub(noinline answer: (String, Array<out Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                else -> answer(method.name, args ?: emptyArray())
            }
        } as T

    private fun viewModel(): ZalleFenFinderViewModel {
        val app = RuntimeEnvironment.getApplication()
        StatsLogger.initStorage(app)
        // `scheduleWork = {}` stops the logger from scheduling work, and unconfined dispatching
        // keeps its writes on the calling thread.
        val stats = StatsLogger(
            app, object : EventHandler() {
                override fun process(event: HashMap<String, Any>) = Unit
                override fun getName(): String = "logs.example.test"
            }, RedactingSanitizer(), false,
            scope = CoroutineScope(Dispatchers.Unconfined), dispatcher = Dispatchers.Unconfined, scheduleWork = {}
        )
        // `Monitored` is registered with a kotlinx.serialization converter that ignores unknown
        // keys, and the routing factory is built with a Gson instance.
        val retrofit = Retrofit.Builder()
            .baseUrl(BackendServer.shared().baseUrl())
            .addConverterFactory(
                AnnotationRoutingConverterFactory.Builder()
                    .addFactory(Monitored::class.java, Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
                    .build(Gson())
            )
            .build()
        val basketService = Retrofit.Builder().baseUrl(BackendServer.shared().baseUrl())
            .addConverterFactory(GsonConverterFactory.create()).build().create(BasketService::class.java)
        // `withContext(EmptyCoroutineContext)` does not switch dispatcher, so repository calls
        // stay on whatever dispatcher they are called from.
        val contexts = object : DispatcherProvider {
            override val io: CoroutineContext = EmptyCoroutineContext
            override val default: CoroutineContext = EmptyCoroutineContext
        }
        val store = CheckoutStore()
        val cache = BasketCache(app, store)
        // Clearing the cache means no basket is left over from an earlier test, and the failure
        // test relies on that.
        cache.clear()
        basketRepository = BasketRepository(
            basketService, cache, contexts, Clock.systemUTC(), ErrorMapper(), BasketLogger(stats),
            ErrorInfoMapper(ConnectivityChecker(null)), store
        )
        val restaurantInfo = RestaurantInfoRepository(
            retrofit.create(RestaurantInfoService::class.java), contexts,
            NetworkConfig(ApiConfig(), AppVersionProvider(app), Country.UK, CountryEnvironment.LOCAL), Country.UK,
            stub<CrashReporter> { _, _ -> null }
        )
        // Only `getSelectedAddress` answers: a postcode-type `RecentSearch` whose postcode later
        // comes back as the query's `areaId`. Every other call returns null.
        val addresses = stub<SavedAddressRepository> { name, _ ->
            if (name == "getSelectedAddress") RecentSearch(postcode = "EC1V 4PW", latitude = 51.5246, longitude = -0.1047, addressType = AddressType.POSTCODE) else null
        }
        // One state manager is shared by all the use cases and handlers.
        val state = ZalleFenStateManager()
        val tracker = BravaNiaTracker(EventConsumer { events += it }, Host.SERP)
        return ZalleFenFinderViewModel(
            ShowZalleFenUseCase2(ZalleFenRepository(basketRepository, restaurantInfo, store), state, addresses),
            OpenBasketBottomSheetUseCase(state, tracker),
            NavigateToMenuUseCase(state, tracker),
            ClearZalleFenUseCase(basketRepository, state, tracker),
            HideZalleFenLoggedUseCase(state, tracker),
            ShowZalleFenUseCase(state),
            ZalleFenEventHandler(state, tracker),
            ZalleFenReloadHandler(state, tracker),
            HideZalleFenUseCase(state),
        ).also { it.basketIndicatorResult.observeForever(Observer { result -> results += result }) }
    }

    /** Runs the main looper until the results reach count (the server answers on its own threads). */
    private fun awaitResults(count: Int) {
        // At most 200 rounds of 10 ms. On a timeout it returns without failing, so the assertions
        // after it have to catch too few results.
        repeat(200) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            if (results.size >= count) return
            Thread.sleep(10)
        }
    }

    /**
     * Throws a `ClassCastException` if the latest result is a `Failure`.
     */
    private fun last() = (results.last() as Result2.Success).value

    @Test
    fun theIndicatorShowsTheActiveBasketOpensTheSheetAndClearingItTellsTheUser() {
        val viewModel = viewModel()
        runBlocking {
            // Two of one item are added for this restaurant at the shown postcode, before the
            // finder is asked to show anything.
            basketRepository.addItem("sushi-kaizen-clerkenwell", "mg-1", "delivery", "EC1V 4PW", null,
                listOf(AddProduct("2026-01-01T12:00:00Z", "i-10004-1", 2, emptyList(), null)), emptyList(), emptyList(), emptyList(), null)
        }

        viewModel.showZalleFenFinder(Host.SERP)
        awaitResults(1)
        assertEquals("Sushi Kaizen", last().restaurant.name)
        assertEquals(2, last().numberOfItems)
        // The subtotal for the two items is compared with a 0.001 tolerance.
        assertEquals(9.0, last().basketSubtotal, 0.001)
        assertEquals("EC1V 4PW", last().zalleFenQuery.locationInfo.areaId)

        viewModel.postEvent(BasketEventType1)
        awaitResults(2)
        // `getContentIfNotHandled` hands the flag out once, so a second read would not return
        // true.
        assertTrue(last().openBasketBottomSheet.getContentIfNotHandled() == true)

        viewModel.postEvent(BasketEventType3)
        // Clearing yields two more results, the clear itself and the empty basket coming back
        // through the store, which makes four in all.
        awaitResults(4)
        // The cleared basket comes back through the basket store as an update after the clear.
        assertEquals(0, last().numberOfItems)
        assertTrue(last().showBasketClearedInfo.getContentIfNotHandled() == true)
        // View events are filtered out, leaving the click labels in the order they happened.
        assertEquals(listOf("click_basket_finder", "click_clear_order"), events.map { it.data["eventLabel"] }.filter { it != "view_basket_finder" })
    }

    @Test
    fun withoutABasketTheFinderFails() {
        val viewModel = viewModel()
        // No item was added and the cache was cleared, so there is no basket to show.
        viewModel.showZalleFenFinder(Host.HOME)
        awaitResults(1)
        // Checked because `awaitResults` does not fail on a timeout; without it, `all` would pass
        // on an empty list.
        assertFalse(results.isEmpty())
        assertTrue(results.all { it is Result2.Failure })
    }
}
