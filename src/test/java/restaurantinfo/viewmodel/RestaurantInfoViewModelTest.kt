/*
 * Builds the restaurant info view model through its factory, over the real repository and stubbed
 * hygiene parts. It then checks what the view model's LiveData report after a deep link: either
 * the display opening times with today marked, or the HTTP error with no view state. The fixed
 * clock decides which weekday counts as today. Results are read with await, which keeps idling the
 * main looper and sleeping because the value need not be set when handleQuery returns.
 */
package restaurantinfo.viewmodel

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelProvider
import app.config.Country
import app.config2.ApiConfig
import app.config2.AppVersionProvider
import app.config2.CountryEnvironment
import app.config2.NetworkConfig
import app.coroutines.DispatcherProvider
import app.order3.OrderType
import app.crashlog.CrashReporter
import app.repository.HygieneDataSource
import app.repository.RestaurantInfoDataSource
import app.restaurant.display.RestaurantNavigation
import app.restaurant.display2.DisplayOpeningTimesMapper
import app.restaurant.display2.DisplayRestaurantMapper
import app.servicetype.ServiceTypeParser
import backend.BackendServer
import com.renvalio.restaurantinfo.network.api.HygieneService
import com.renvalio.restaurantinfo.network.api.RestaurantInfoService
import java.lang.reflect.Proxy
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import restaurantinfo.repository.HygieneRepository
import restaurantinfo.repository.RepositoryError
import restaurantinfo.repository.RestaurantInfoRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RestaurantInfoViewModelTest {

    /**
     * Generic do-nothing proxy: every method returns null, and type.cast checks that the proxy
     * implements the requested interface.
     */
    private fun <T> proxy(type: Class<T>): T = type.cast(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, _, _ -> null })

    // The view model as the factory builds it, over the real repository and the stand-in backend;
    // the clock stands on Tuesday 2026-12-15.
    private val viewModel by lazy {
        val app: Application = RuntimeEnvironment.getApplication()
        // Empty contexts leave the repository's work on whatever dispatcher already runs it, with
        // no thread switch added.
        val contexts = object : DispatcherProvider {
            override val io: CoroutineContext = EmptyCoroutineContext
            override val default: CoroutineContext = EmptyCoroutineContext
        }
        val service = Retrofit.Builder().baseUrl(BackendServer.shared().baseUrl())
            .addConverterFactory(GsonConverterFactory.create()).build().create(RestaurantInfoService::class.java)
        val repository = RestaurantInfoRepository(service, contexts,
            NetworkConfig(ApiConfig(), AppVersionProvider(app), Country.UK, CountryEnvironment.LOCAL), Country.UK, proxy(CrashReporter::class.java))
        // Fixed at UTC, so the current weekday does not depend on the machine's time zone.
        val clock = Clock.fixed(Instant.parse("2026-12-15T12:00:00Z"), ZoneOffset.UTC)
        // A new ViewModelStore each time the lazy runs, and JUnit makes a new test instance per
        // test, so every test gets a view model just made by the factory.
        ViewModelProvider(ViewModelStore(), RestaurantInfoViewModelFactory(
            RestaurantInfoDataSource(repository),
            HygieneDataSource(HygieneRepository(contexts, proxy(CrashReporter::class.java), Country.UK, proxy(HygieneService::class.java))),
            DisplayRestaurantMapper(DisplayOpeningTimesMapper(ServiceTypeParser(), clock))
        )).get(RestaurantInfoViewModel::class.java)
    }

    /**
     * Up to 200 rounds of idling the main looper then sleeping 20 ms, about 4 seconds. It returns
     * the first non-null value, or whatever value holds, possibly null, after the last round. The
     * sleep gives work on other threads time to post between idles.
     */
    private fun <T> LiveData<T>.await(): T? {
        observeForever { }
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // This return leaves await itself, not just the repeat block, because repeat is
            // inline.
            value?.let { return it }
            Thread.sleep(20)
        }
        return value
    }

    @Test
    fun aDeepLinkShowsTheAboutTextAndOpeningTimesWithTodayMarked() {
        viewModel.handleQuery(RestaurantNavigation.DeepLink("10001"))
        val restaurant = viewModel.restaurantViewState.await()!!
        assertEquals("Wood-fired Neapolitan pizza made to order.", restaurant.info.description)
        // The display model holds an OrderType here, where the repository test matched the raw
        // "Delivery" string.
        val delivery = restaurant.info.openingTimesByService.single { it.serviceType == OrderType.DELIVERY }.dailyOpeningInfo
        val monday = delivery.single { it.dayOfWeek == "Monday" }
        val tuesday = delivery.single { it.dayOfWeek == "Tuesday" }
        // Monday has no ranges in the backend data, so it shows as closed; only Tuesday, the
        // clock's weekday, is marked current.
        assertTrue(monday.isClosed && !monday.isCurrentDay)
        assertEquals(listOf("11:30" to "22:30"), tuesday.times.map { it.open to it.close })
        assertTrue(!tuesday.isClosed && tuesday.isCurrentDay)
    }

    @Test
    fun anUnknownRestaurantReportsTheHttpErrorAndShowsNothing() {
        viewModel.handleQuery(RestaurantNavigation.DeepLink("99999"))
        // The fetch starts once the screen watches the restaurant, as the activity does.
        viewModel.restaurantViewState.observeForever { }
        // The error itself comes through restaurantInfo, with its 404 status.
        assertEquals(RepositoryError.HttpError(404), viewModel.restaurantInfo.await())
        // Read directly rather than awaited: the fetch has already failed, so no view state is
        // expected.
        assertEquals(null, viewModel.restaurantViewState.value)
    }
}
