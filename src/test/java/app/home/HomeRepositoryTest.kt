/*
 * Loads home content from the local backend through HomeRepository and checks the restaurant,
 * cuisine and dish rows and the analytics it tracks. `repository` turns both home flags on locally
 * for the chosen country. The stubbed experiment manager enables only the feature keys passed in,
 * so each test picks which features are on. Tracked events and reported exceptions are collected
 * in `events` and `recorded` for the assertions.
 */
package app.home

import android.app.Application
import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import app.config.Country
import app.crashlog.CrashReporter
import app.dagger.order.FeatureFlagChecker
import app.dagger.order.JsonFlagStore
import app.experiment.ExperimentManager
import app.featureflags.DishRecommendationsOnHomeFlag
import app.featureflags.HomeRepositoryKongMigrationFlag
import app.features.PassthroughFeatureStore
import app.features2.Feature2
import app.flags.FeatureFlag2
import app.flags.FlagValues
import app.locale.LanguageTagProvider
import app.tracking8.CarouselEventTracker
import backend.BackendServer
import com.renvalio.cuisines.api.CuisineService
import com.renvalio.home.api.HomeContentService
import features.config.RemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Proxy

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeRepositoryTest {

    /**
     * Filled by the CarouselEventTracker passed to the repository.
     */
    private val events = mutableListOf<AnalyticsEvent>()
    /**
     * Filled by the stubbed CrashReporter whenever recordException is called.
     */
    private val recorded = mutableListOf<Throwable?>()

    /** An interface answered by [answer] (by method name), for the outside services the flags read. */
    private inline fun <reified T : Any> stub(noinline answer: (String, Array<out Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> T::class.java.simpleName
                else -> answer(method.name, args ?: emptyArray())
            }
        } as T

    /**
     * A fresh stub and Retrofit client are built for each call, so two repositories in one test
     * share only the two lists above.
     */
    private fun repository(country: Country = Country.UK, vararg enabledFeatures: String): HomeRepository {
        // isFeatureEnabled2 answers true only for keys listed in enabledFeatures; every other
        // method answers null.
        val experiments = stub<ExperimentManager> { name, args -> if (name == "isFeatureEnabled2") args[0] in enabledFeatures else null }
        val localFlags = listOf(FeatureFlag2.HOME_REPOSITORY_KONG_MIGRATION, FeatureFlag2.DISH_RECOMMENDATIONS_ON_HOME)
        // The local flag values are keyed by country.toString(), and both home flags are on for
        // that country only.
        val flags = FeatureFlagChecker(country, JsonFlagStore(FlagValues(mapOf(country.toString() to localFlags.associate { it.key to true }))))
        // PassthroughFeatureStore keeps no state, so each check reaches the experiment stub again.
        val factory = Feature2.FeatureFactory(PassthroughFeatureStore(), flags, experiments, stub<RemoteConfig> { _, _ -> null })
        val retrofit = Retrofit.Builder()
            .baseUrl(BackendServer.shared().baseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return HomeRepository(
            country,
            retrofit.create(HomeContentService::class.java),
            retrofit.create(CuisineService::class.java),
            LanguageTagProvider(),
            DishRecommendationsOnHomeFlag(factory),
            HomeRepositoryKongMigrationFlag(factory),
            stub<CrashReporter> { name, args -> if (name == "recordException") recorded += args[0] as Throwable?; null },
            CarouselEventTracker(EventConsumer { events += it })
        )
    }

    @Test
    fun homeContentForAPostcodeBuildsCuisineRestaurantAndDishRowsAndTracksTheLoad() {
        // KONG and DISHES are both enabled, so the dish row is expected to be built.
        val home = repository(Country.UK, KONG, DISHES).loadHome(AddressQuery("N1 9GU"), 10)

        assertEquals(listOf("Bella Napoli"), home.restaurants.map { it.name })
        val restaurant = home.restaurants.single()
        assertEquals(listOf("Pizza", "Italian"), restaurant.cuisines)
        assertEquals("https://static.example.com/logos/10001.png", restaurant.logoUrl)
        assertEquals(listOf("pizza", "italian"), home.cuisineRow!!.cuisines.map { it.seoName })
        assertEquals("Popular cuisines", home.cuisineRow!!.cuisineSetName)
        assertEquals("home-popular-cuisines", home.cuisineRow!!.trackingId)
        assertEquals(listOf("top-rated", "open-now"), home.recommendedRestaurantsRows.map { it.componentId })
        assertEquals(listOf("Bella Napoli"), home.recommendedRestaurantsRows[0].restaurants.map { it.name })
        assertEquals(listOf("Margherita"), home.recommendedDishesRow!!.dishes.map { it.name })
        // The dish row points at the same restaurant object that the restaurant list holds.
        assertEquals(restaurant, home.recommendedDishesRow!!.dishes.single().restaurant)

        // A postcode query produces exactly one tracked event.
        val loaded = events.single()
        assertEquals("loaded", loaded.data["actionType"])
        assertEquals("N1 9GU", loaded.data["location"])
        assertEquals(4, loaded.data["counts_totals"])
    }

    @Test
    fun coordinatesAreNotTrackedEmptySetsAreDroppedAndDishesFollowTheirFlag() {
        // Only KONG is enabled here, so the dish row is null. A coordinate query tracks nothing.
        val home = repository(Country.UK, KONG).loadHome(LatLngQuery(53.8193, -1.5764), 10)

        assertEquals(listOf("The Codfather"), home.restaurants.map { it.name })
        // The Codfather is closed, so the open-now set is empty and gives no row.
        assertEquals(listOf("top-rated"), home.recommendedRestaurantsRows.map { it.componentId })
        assertNull(home.recommendedDishesRow)
        assertTrue(events.isEmpty())
    }

    @Test
    fun withoutTheKongMigrationOnlyRankedPopularCuisinesAreShown() {
        // KONG is off, so the Irish row comes only from the ranked popular cuisines, and no
        // restaurants or recommended rows are loaded.
        val ireland = repository(Country.IE).loadHome(AddressQuery("M14 5AB"), 10)
        assertEquals(listOf("Indian", "Curry"), ireland.cuisineRow!!.cuisines.map { it.name })
        assertTrue(ireland.restaurants.isEmpty())
        assertTrue(ireland.recommendedRestaurantsRows.isEmpty())

        // The UK has no popular-cuisine ranking, so its row stays empty.
        assertTrue(repository(Country.UK).loadHome(AddressQuery("M14 5AB"), 10).cuisineRow!!.cuisines.isEmpty())
    }

    @Test
    fun theDisplayLimitCutsRowsBeforeTheyAreBuilt() {
        // A display limit of 0 is applied before the rows are built.
        val home = repository(Country.UK, KONG).loadHome(AddressQuery("LS6 2AA"), 0)

        // The row is still built from the non-empty set, but with no restaurant taken into it.
        assertEquals(listOf("top-rated" to 0), home.recommendedRestaurantsRows.map { it.componentId to it.restaurants.size })
        // No exception was reported even though the limit was 0.
        assertTrue(recorded.isEmpty())
    }

    /**
     * These are the feature keys the stubbed experiment manager matches against its first
     * argument.
     */
    private companion object {
        const val KONG = "feature_home_repository_kong_migration"
        const val DISHES = "feature_dish_recommendations_on_home"
    }
}
