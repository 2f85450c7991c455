/*
 * Runs RestaurantSearchRepository end to end against the shared BackendServer through a Retrofit
 * stack with RxJava2 call adapters. Its converter routes Monitored types to a
 * kotlinx-serialization converter, with Gson passed as the other converter. The separate dish
 * search flag is on for the UK in the flag store, and a proxy ExperimentManager enables
 * DISH_SEARCH only when dishSearch is true, so the two together switch the dish path. Log events
 * pass through StatsLogger into the logged list, where the fallback test looks for its message.
 * The tests cover a postcode search, a dish search by location, the fallback when coordinates are
 * missing, and the mapping of HTTP errors.
 */
package app.cylerex

import android.app.Application
import android.content.Context
import app.config.Country
import app.dagger.order.FeatureFlagChecker
import app.dagger.order.JsonFlagStore
import app.experiment.ExperimentManager
import app.features.PassthroughFeatureStore
import app.features2.Feature2
import app.flags.FeatureFlag2
import app.flags.FlagValues
import app.locale.LanguageTagProvider
import app.log.StatsLogger
import app.log.EventHandler
import app.log.RedactingSanitizer
import app.prefs.AppPreferences
import app.serp.analytics.SearchEventLogger
import backend.BackendServer
import com.renvalio.network.RetrofitException
import com.renvalio.serp.screen.model.mapper.api.StandardRestaurantMapper
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.network.api.CyleRexService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchService
import features.config.RemoteConfig
import featureflags2.SeparateCyleRexApiFlag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import provider.ValueProvider
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.google.gson.Gson
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import app.experiment2.AnnotationRoutingConverterFactory
import app.experiment2.Monitored
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import java.lang.reflect.Proxy
import java.time.Clock

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RestaurantSearchRepositoryTest {

    /**
     * Collects every event the logging handler processes, across all repositories built in one
     * test.
     */
    private val logged = mutableListOf<HashMap<String, Any>>()

    /**
     * Creates a dynamic proxy for interface T. equals and hashCode use identity, so the proxy
     * behaves as itself in maps and sets. Every other call goes to answer with the method name and
     * its arguments, or an empty array when there are none.
     */
    private inline fun <reified T : Any> stub(noinline answer: (String, Array<out Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                else -> answer(method.name, args ?: emptyArray())
            }
        } as T

    /**
     * Retrofit needs a base URL that ends in a slash, hence "kong/"; the error test passes a path
     * that the server answers with 404.
     */
    private fun repository(dishSearch: Boolean, baseUrl: String = BackendServer.shared().baseUrl() + "kong/"): RestaurantSearchRepository {
        val context = RuntimeEnvironment.getApplication() as Context
        // Initialises log storage before the StatsLogger below is built.
        StatsLogger.initStorage(context)
        // isFeatureEnabled2 returns true only for DISH_SEARCH and only when dishSearch is set;
        // every other call returns null.
        val experiments = stub<ExperimentManager> { name, args -> if (name == "isFeatureEnabled2") dishSearch && args[0] == DISH_SEARCH else null }
        // The flag map is keyed by the country's string form, with the separate dish search flag
        // on for the UK.
        val flags = FeatureFlagChecker(Country.UK, JsonFlagStore(FlagValues(mapOf(Country.UK.toString() to mapOf(FeatureFlag2.SERP_SEPARATE_DISH_SEARCH_API.key to true)))))
        val factory = Feature2.FeatureFactory(PassthroughFeatureStore(), flags, experiments, stub<RemoteConfig> { _, _ -> null })
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(
                AnnotationRoutingConverterFactory.Builder()
                    .addFactory(Monitored::class.java, Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
                    .build(Gson())
            )
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        // With Unconfined scope and dispatcher and an empty scheduleWork lambda, logged events
        // reach the list inline while the search runs.
        val kirk = StatsLogger(
            context,
            object : EventHandler() {
                override fun process(event: HashMap<String, Any>) { logged += event }
                override fun getName(): String = "logs.example.test"
            },
            RedactingSanitizer(), false,
            scope = CoroutineScope(Dispatchers.Unconfined), dispatcher = Dispatchers.Unconfined, scheduleWork = {}
        )
        return RestaurantSearchRepository(
            retrofit,
            retrofit.create(RestaurantSearchService::class.java),
            StandardRestaurantMapper(Clock.systemDefaultZone()),
            SearchEventLogger(kirk),
            AppPreferences.getInstance(context),
            LanguageTagProvider(),
            retrofit.create(CyleRexService::class.java),
            Country.UK,
            SeparateCyleRexApiFlag(factory),
        )
    }

    @Test
    fun aPostcodeSearchListsTheDistrictsRestaurantsWithTheirBadgesHygieneAndCuisines() {
        // blockingFirst waits for the first emission. The ValueProvider returns null, so no dish
        // query is supplied.
        val response = repository(dishSearch = false).searchDishesByQuery("EC1V 4PW", ValueProvider { null }).blockingFirst()

        val byName = response.restaurants.associateBy { it.name }
        assertEquals(listOf("Sushi Kaizen", "Pho Real", "Clerkenwell Burger Co", "Pizza Corner"), response.restaurants.map { it.name })
        assertEquals(listOf(Restaurant.Label.SPONSORED, Restaurant.Label.FREE_DELIVERY), byName.getValue("Sushi Kaizen").labels)
        assertEquals(listOf(Restaurant.Label.NEW), byName.getValue("Clerkenwell Burger Co").labels)
        assertEquals(Restaurant.HygieneRating.GOOD, byName.getValue("Sushi Kaizen").hygieneRating)
        assertEquals(Restaurant.HygieneRating.BAD, byName.getValue("Clerkenwell Burger Co").hygieneRating)
        assertEquals(Restaurant.Status.CLOSED, byName.getValue("Pho Real").status)
        assertEquals(Restaurant.ServiceType.COLLECTION_ONLY, byName.getValue("Pizza Corner").serviceType)
        assertEquals(2.5, byName.getValue("Clerkenwell Burger Co").deliveryDetails.deliveryFeeMin, 0.0)
        assertEquals(20.0, byName.getValue("Sushi Kaizen").deals.single().value, 0.0)
        // personalisedCuisines is compared as a set, so neither its order nor duplicates are
        // checked.
        assertEquals(setOf("Japanese", "Sushi", "Vietnamese", "Burgers", "American", "Pizza", "Italian"), response.personalisedCuisines.toSet())
        // The district is the outward part of the searched postcode, "EC1V".
        assertEquals("EC1V", response.addressDistrict)
        assertNotNull(response.position)
    }

    @Test
    fun withDishSearchOnTheDishApiPicksAndOrdersTheRestaurantsAndTheirDishes() {
        // With dish search on, a "curry" search by coordinates is expected to return only the two
        // restaurants with matching dishes, ranked 0 and 1.
        val response = repository(dishSearch = true).searchDishesByLocation(51.5246, -0.1047, ValueProvider { "curry" }).blockingFirst()

        assertEquals(listOf("Sushi Kaizen", "Pho Real"), response.restaurants.map { it.name })
        assertEquals(listOf(0, 1), response.restaurants.map { it.defaultDisplayRank })
        assertEquals(listOf("Chicken Katsu Curry"), response.restaurants[0].dishes!!.bestProducts.map { it.fullName })
        assertEquals(1050L, response.restaurants[1].dishes!!.bestProducts.single().price)
    }

    @Test
    fun aPostcodeWithoutCoordinatesFallsBackToTheRestaurantQueryAndLogsIt() {
        // The server has no coordinates for this postcode, so the dish path cannot run: the result
        // is empty, has no position, and the fallback is logged.
        val response = repository(dishSearch = true).searchDishesByQuery("ZZ1 1ZZ", ValueProvider { "curry" }).blockingFirst()

        assertTrue(response.restaurants.isEmpty())
        assertEquals(null, response.position)
        assertTrue(logged.any { it["Message"] == "CyleRexNoLatLongFallback" })
    }

    @Test
    fun anHttpErrorBecomesARetrofitExceptionOfKindHttp() {
        // blockingIterable().first() rethrows the stream's error, and runCatching captures it so
        // its type and response can be checked.
        val error = repository(dishSearch = false, BackendServer.shared().baseUrl() + "missing/")
            .searchDishesByQuery("EC1V 4PW", ValueProvider { null })
            .blockingIterable().runCatching { first() }.exceptionOrNull()

        // The cast fails the test unless the error is a RetrofitException, and the response must
        // carry the server's 404.
        assertEquals(RetrofitException.ErrorKind.HTTP, (error as RetrofitException).errorKind)
        assertEquals(404, error.response!!.code())
    }

    private companion object {
        /**
         * The experiment proxy compares the first argument of isFeatureEnabled2 with this key.
         */
        const val DISH_SEARCH = "feature_serp_separate_dish_search_api"
    }
}
