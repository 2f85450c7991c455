/*
 * Calls the restaurant info repository against the local backend and checks both sides of the
 * Either it returns: a decoded info body for a known id, and an HTTP error for an unknown one. The
 * repository is built lazily on first access. Each call runs inside runBlocking on the test
 * thread.
 */
package restaurantinfo.repository

import android.app.Application
import app.config.Country
import app.config2.ApiConfig
import app.config2.AppVersionProvider
import app.config2.CountryEnvironment
import app.config2.NetworkConfig
import app.coroutines.DispatcherProvider
import app.crashlog.CrashReporter
import arrow.core.Either
import backend.BackendServer
import com.renvalio.restaurantinfo.network.api.RestaurantInfoService
import java.lang.reflect.Proxy
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RestaurantInfoRepositoryTest {

    private val repository by lazy {
        val app: Application = RuntimeEnvironment.getApplication()
        RestaurantInfoRepository(
            Retrofit.Builder()
                .baseUrl(BackendServer.shared().baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RestaurantInfoService::class.java),
            object : DispatcherProvider {
                // With empty contexts, any switch the repository makes to io or default adds no
                // dispatcher, so its work stays on the runBlocking thread.
                override val io: CoroutineContext = EmptyCoroutineContext
                override val default: CoroutineContext = EmptyCoroutineContext
            },
            NetworkConfig(ApiConfig(), AppVersionProvider(app), Country.UK, CountryEnvironment.LOCAL),
            Country.UK,
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CrashReporter::class.java)) { _, _, _ -> null } as CrashReporter
        )
    }

    @Test
    fun restaurantInfoHasAboutTextAddressAndOpeningTimesPerService() {
        // The cast throws ClassCastException if the call returned Left, failing here with no
        // detail of the error; b is the Right's value.
        val info = (runBlocking { repository.getInfo("10001") } as Either.Right).b
        assertEquals("Wood-fired Neapolitan pizza made to order.", info.description)
        assertEquals("12 Upper Street" to "N1 0PQ", info.location.address to info.location.postcode)
        // single fails unless there is exactly one Delivery entry, so a duplicate service fails
        // the test too.
        val delivery = info.restaurantOpeningTimes.single { it.serviceType == "Delivery" }.dailyOpeningInfo
        // A day with no opening ranges is kept as an empty list rather than left out.
        assertEquals(emptyList<Any>(), delivery.single { it.day == "Monday" }.openingTimes)
        // single() also requires Tuesday to have exactly one range.
        assertEquals("11:30" to "22:30", delivery.single { it.day == "Tuesday" }.openingTimes.single().let { it.from to it.to })
    }

    @Test
    fun anUnknownRestaurantIsAnHttpError() {
        // Compared as a whole, so both the error kind and the status 404 must match; this relies
        // on HttpError comparing by value.
        assertEquals(Either.Left(RepositoryError.HttpError(404)), runBlocking { repository.getInfo("99999") })
    }
}
