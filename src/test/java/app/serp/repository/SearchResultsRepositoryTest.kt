/*
 * Builds SearchResultsRepository from the application's AppComponent for each search, taking
 * Retrofit, network config, preferences, country and feature flags from the app. It runs
 * restaurant searches against the shared BackendServer. The server is obtained before each test,
 * and the local application process is ended after each one. names blocks on the first emitted
 * result and keeps only the restaurant names, so assertions compare which restaurants appear.
 */
package app.serp.repository

import app.di5.AppComponent
import app.locale.LanguageTagProvider
import app.search.SearchQuery
import app.serp.analytics.SearchEventLogger
import app.serp.di.CyleRexRepositoryFactory
import app.serp.di.CyleRexServiceFactory
import app.serp.di.RestaurantMapperFactory
import backend.BackendServer
import com.renvalio.network.RetrofitException
import featureflags2.SeparateCyleRexApiFlag
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import serp.model.LatLng2
import java.time.Clock
import java.util.Optional

/** The SERP's restaurant search as SerpComponent builds it, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class SearchResultsRepositoryTest {

    /**
     * Obtains the shared server before every test, so it is in place when the repository makes its
     * first request.
     */
    @Before
    fun backend() {
        BackendServer.shared()
    }

    @After
    fun endProcess() = LocalApplication.endProcess()

    /**
     * A new repository per call, so no search reuses an object from a previous one.
     */
    private fun repository(): SearchResultsRepository {
        val app = AppComponent.get()
        return SearchResultsRepository(
            CyleRexRepositoryFactory.create(
                app.retrofit, RestaurantMapperFactory.create(app.country, Clock.systemDefaultZone()), app.networkConfig,
                SearchEventLogger(app.statsLogger), app.appPreferences, LanguageTagProvider(),
                CyleRexServiceFactory.create(app.retrofit, app.networkConfig), app.country,
                SeparateCyleRexApiFlag(app.featureFactory),
            ),
        )
    }

    /**
     * A null dish becomes Optional.empty(); blockingFirst waits for the first emission only, so
     * later emissions are never seen.
     */
    private fun names(query: SearchQuery, dish: String? = null) =
        repository().searchRestaurants(query, Optional.ofNullable(dish)).blockingFirst().restaurants.map { it.name }

    @Test
    fun postcodeOrPositionFindsTheRestaurantsThatDeliverThere() {
        val byPostcode = names(SearchQuery("N1 0PQ"))
        assertTrue(byPostcode.toString(), "Bella Napoli" in byPostcode)
        assertTrue(byPostcode.toString(), "Spice Garden" !in byPostcode)

        // A position wins over the postcode
        val byPosition = names(SearchQuery("N1 0PQ", position = LatLng2(53.4442, -2.2206)))
        // For this position the restaurant set flips: Spice Garden appears and Bella Napoli, found
        // by the postcode alone, does not.
        assertTrue(byPosition.toString(), "Spice Garden" in byPosition)
        assertTrue(byPosition.toString(), "Bella Napoli" !in byPosition)

        // The dish query narrows a postcode search
        assertEquals(listOf("Bella Napoli"), names(SearchQuery("N1 0PQ"), dish = "margherita"))
    }

    @Test
    fun anAreaWithoutRestaurantsGivesAnEmptyListAndNoPostcodeAnHttpError() {
        // A postcode with no restaurants still succeeds, giving an empty list rather than an
        // error.
        assertEquals(emptyList<String>(), names(SearchQuery("ZE2 9AA")))

        // An empty postcode fails instead. test() collects the error while awaitDone waits up to
        // ten seconds for the stream to end, and the single error must be a RetrofitException of
        // kind HTTP.
        val error = repository().searchRestaurants(SearchQuery(""), Optional.empty())
            .test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS).errors()
        assertEquals(RetrofitException.ErrorKind.HTTP, (error.single() as RetrofitException).errorKind)
    }
}
