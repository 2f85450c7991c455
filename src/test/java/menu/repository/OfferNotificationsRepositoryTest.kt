/*
 * Checks that OfferNotificationsRepository, built with the factory's service, Unconfined
 * dispatchers, UK and a LanguageTagProvider, returns restaurant 10004's single offer and an empty
 * list for 10001, both as Success. The Retrofit builder gets only a Gson converter, and
 * createOfferNotificationsService receives the UK LOCAL network config alongside it.
 */
package menu.repository

import android.app.Application
import app.config.Country
import app.config2.ApiConfig
import app.config2.AppVersionProvider
import app.config2.CountryEnvironment
import app.config2.NetworkConfig
import app.coroutines.DispatcherProvider
import app.locale.LanguageTagProvider
import app.menu.di.OfferNotificationsServiceFactory
import app.result.Result2
import backend.BackendServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OfferNotificationsRepositoryTest {

    @Test
    fun aRestaurantsOffersAreShownOnItsMenuAndARestaurantWithoutOffersHasNone() = runBlocking {
        // The shared BackendServer is touched before anything else, as in the menu tests.
        BackendServer.shared()
        val app = RuntimeEnvironment.getApplication()
        val networkConfig = NetworkConfig(ApiConfig(), AppVersionProvider(app), Country.UK, CountryEnvironment.LOCAL)
        val retrofit = Retrofit.Builder().baseUrl("http://unused.example/").addConverterFactory(GsonConverterFactory.create()).build()
        val repository = OfferNotificationsRepository(
            OfferNotificationsServiceFactory.createOfferNotificationsService(retrofit, networkConfig),
            object : DispatcherProvider {
                // Unconfined dispatchers let offerNotifications finish on the runBlocking thread.
                override val io = Dispatchers.Unconfined
                override val default = Dispatchers.Unconfined
            },
            Country.UK,
            LanguageTagProvider()
        )

        // A Failure result would fail the cast and so fail the test.
        val offers = repository.offerNotifications("10004") as Result2.Success
        assertEquals(listOf("20% off when you spend £25"), offers.value.offerNotifications.map { it.description })
        // A restaurant with no offers still gives Success, with an empty list.
        assertEquals(emptyList<Any>(), (repository.offerNotifications("10001") as Result2.Success).value.offerNotifications)
    }
}
