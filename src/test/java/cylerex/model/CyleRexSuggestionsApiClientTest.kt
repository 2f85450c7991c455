/*
 * Builds a real CyleRexSuggestionsApiClient over Retrofit aimed at the local backend, then checks
 * which results come back, how they are categorised and what gets logged. client wires a
 * StatsLogger whose handler appends every event to logged. It adds a proxy ExperimentManager that
 * switches the autocomplete experiment and a UK flag store with the dish-suggestions flag on. The
 * converter factory maps Monitored to a kotlinx.serialization converter and is built with Gson.
 * Each case calls client again, and logged builds up across those calls within one test.
 */
package cylerex.model

import android.app.Application
import app.config.Country
import app.dagger.order.FeatureFlagChecker
import app.dagger.order.JsonFlagStore
import app.experiment.ExperimentManager
import app.experiment2.AnnotationRoutingConverterFactory
import app.experiment2.Monitored
import app.features.PassthroughFeatureStore
import app.features2.Feature2
import app.flags.FeatureFlag2
import app.flags.FlagValues
import app.log.EventHandler
import app.log.RedactingSanitizer
import app.log.StatsLogger
import app.serp.analytics.SearchEventLogger
import app.timers.TimerGroup
import backend.BackendServer
import com.google.gson.Gson
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.renvalio.serp.screen.model.models.data.ItemPriority
import com.renvalio.serp.screen.model.network.api.CyleRexSuggestionsService
import featureflags2.AutocompleteEndpointFlag
import features.config.RemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import serp.model.LatLng2
import java.lang.reflect.Proxy

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CyleRexSuggestionsApiClientTest {

    /**
     * Events handed to the logger's handler; shared by every client built within one test method.
     */
    private val logged = mutableListOf<HashMap<String, Any>>()

    /**
     * Creates a dynamic proxy for interface T. equals and hashCode use identity, and every other
     * call goes to answer with the method name and its arguments (an empty array when there are
     * none). answer's value is returned as is, so a method with a primitive return type needs a
     * non-null answer.
     */
    private inline fun <reified T : Any> stub(noinline answer: (String, Array<out Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                else -> answer(method.name, args ?: emptyArray())
            }
        } as T

    private fun client(newEndpoint: Boolean): CyleRexSuggestionsApiClient {
        val app = RuntimeEnvironment.getApplication()
        StatsLogger.initStorage(app)
        // The unconfined scope and dispatcher, with a scheduleWork that does nothing, keep event
        // handling on the calling thread instead of scheduled background work.
        val kirk = StatsLogger(
            app, object : EventHandler() {
                override fun process(event: HashMap<String, Any>) { logged += event }
                override fun getName(): String = "logs.example.test"
            }, RedactingSanitizer(), false,
            scope = CoroutineScope(Dispatchers.Unconfined), dispatcher = Dispatchers.Unconfined, scheduleWork = {}
        )
        // Only isFeatureEnabled2 for AUTOCOMPLETE can answer true, and only when newEndpoint is
        // set; every other call gets null.
        val experiments = stub<ExperimentManager> { name, args -> if (name == "isFeatureEnabled2") newEndpoint && args[0] == AUTOCOMPLETE else null }
        // The dish-suggestions endpoint flag is set for UK only, which matches the country given
        // to the client.
        val flags = FeatureFlagChecker(Country.UK, JsonFlagStore(FlagValues(mapOf(Country.UK.toString() to mapOf(FeatureFlag2.SERP_SWITCH_TO_NEW_DISH_SEARCH_SUGGESTIONS_ENDPOINT.key to true)))))
        val factory = Feature2.FeatureFactory(PassthroughFeatureStore(), flags, experiments, stub<RemoteConfig> { _, _ -> null })
        // Requests go to the backend's base URL under kong/.
        val service = Retrofit.Builder()
            .baseUrl(BackendServer.shared().baseUrl() + "kong/")
            .addConverterFactory(
                AnnotationRoutingConverterFactory.Builder()
                    .addFactory(Monitored::class.java, Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
                    .build(Gson())
            )
            .build()
            .create(CyleRexSuggestionsService::class.java)
        return CyleRexSuggestionsApiClient(service, TimerGroup(emptyList()), AutocompleteEndpointFlag(factory), Country.UK, SearchEventLogger(kirk))
    }

    @Test
    fun theAutocompleteEndpointPredictsRestaurantsCuisinesAndDishesNearThePoint() {
        val response = runBlocking { client(newEndpoint = true).getSuggestions("sushi", "EC1V", LatLng2(51.5246, -0.1047)) }

        assertEquals("sushi", response.usedQuery)
        assertEquals(listOf("Sushi Kaizen" to ItemPriority.RESTAURANT, "Sushi" to ItemPriority.CUISINE), response.suggestions.map { it.suggestion to it.category })
    }

    @Test
    fun withoutCoordinatesOrTheFlagThePredictEndpointAnswersForTheOutcode() {
        // With the experiment on but no coordinates, the client answers from the outcode-based
        // predict endpoint with dish suggestions only. It logs AutocompleteNoLatLongFallback to
        // show the fallback happened.
        val fallback = runBlocking { client(newEndpoint = true).getSuggestions("curry", "EC1V", null) }
        assertEquals(listOf("Chicken Katsu Curry", "Chicken Curry Noodles"), fallback.suggestions.map { it.suggestion })
        assertTrue(fallback.suggestions.all { it.category == ItemPriority.DISH })
        assertTrue(logged.any { it["Message"] == "AutocompleteNoLatLongFallback" })

        // With the experiment off, the predict endpoint answers even for a full postal code.
        assertEquals(listOf("Sushi Kaizen"), runBlocking { client(newEndpoint = false).getSuggestions("kaizen", "EC1V 4PW", null) }.suggestions.map { it.suggestion })
        // A query of only spaces yields an empty list rather than an error.
        assertTrue(runBlocking { client(newEndpoint = false).getSuggestions("  ", "EC1V", null) }.suggestions.isEmpty())
    }

    private companion object {
        const val AUTOCOMPLETE = "feature_serp_switch_to_autocomplete_endpoint"
    }
}
