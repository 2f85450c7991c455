/*
 * Tests the experiments repository against a local BackendServer: fetching, storing in the
 * "experiments" shared preferences, overrides, handling of failed fetches, and the two OkHttp
 * interceptors that read what was stored. repository() joins a Retrofit service call to the
 * validating and mapping transformer, then hands that source to ExperimentsRepositoryProvider
 * along with the preferences. Separate repositories built in one test therefore see the same
 * stored state. Tests that need other server answers start their own BackendServer on port 0 and
 * stop it in a finally block.
 */
package com.renvalio.experiment

import android.app.Application
import android.content.Context
import app.dagger.experiment.ApiExperimentValidator
import app.dagger.experiment.ApiExperimentsValidator
import app.dagger.experiment.ExperimentRefreshInterceptor
import app.experiment2.AnnotationRoutingConverterFactory
import app.experiment2.ExperimentParser
import app.experiment2.RouteAnnotation
import com.google.gson.Gson
import com.renvalio.network.ExperimentHeaderInterceptor
import backend.BackendServer
import backend.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExperimentsApiTest {

    /**
     * The repositories and both interceptors share these preferences. The asserts read back the
     * keys ExperimentsForInterceptor, Experiments and ExperimentsSavedAt.
     */
    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("experiments", Context.MODE_PRIVATE)
    private val request = ExperimentsRequest("Android", "10.1", "en-GB", "bucket-1", false, "test-agent")

    interface RoutedService {
        @RouteAnnotation
        @POST("experiments")
        fun routed(@Body request: ExperimentsRequest): Call<ResponseBody>

        @POST("experiments")
        fun plain(@Body request: ExperimentsRequest): Call<ResponseBody>
    }

    /**
     * The RxJava2 adapter lets experiments() return a stream that can be composed with the
     * transformer and read with blockingFirst.
     */
    private fun service(baseUrl: String, client: OkHttpClient = OkHttpClient()): ExperimentsService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(ExperimentsService::class.java)

    // The remote source as ExperimentsRepositoryImpl joins it: the service call passed through the
    // response transformer (validation, then mapping).
    private fun repository(baseUrl: String = BackendServer.shared().baseUrl()): ExperimentsRepository {
        val transformer = ExperimentsResponseTransformer(ExperimentsMapper(), ApiExperimentsValidator(ApiExperimentValidator()))
        // The source is a lambda, so every fetch builds a fresh service call against baseUrl.
        val source = ExperimentsSourceProvider { service(baseUrl).experiments(request).compose(transformer.asTransformer()) }
        return ExperimentsRepositoryProvider.newInstance(source, preferences)
    }

    @Test
    fun fetchesAssignmentsFromTheServerAndKeepsThem() {
        // blockingFirst waits for the first map of experiments keyed by name.
        val experiments = repository().fetchExperiments().blockingFirst()

        val experiment = experiments.getValue("checkout_redesign")
        assertEquals("control", experiment.partition)
        assertEquals(1, experiment.version)
        // The interceptor set holds one colon-joined string per stored experiment.
        assertEquals(setOf("checkout_redesign:control:0:EXP-101:1:false:false"), preferences.getStringSet("ExperimentsForInterceptor", null))
        // A repository started later reads what was kept
        assertEquals("control", repository().getExperiments().blockingFirst().getValue("checkout_redesign").partition)
    }

    @Test
    fun anOverrideReplacesTheVariantAndIsKept() {
        val repository = repository()
        repository.fetchExperiments().blockingFirst()

        repository.overrideExperiment("checkout_redesign", "variant_b")

        assertEquals("variant_b", repository.observeExperiment("checkout_redesign").blockingFirst().partition)
        // A repository built after the override reads variant_b from the preferences, so the
        // override was written through and not only kept in memory.
        assertEquals("variant_b", repository().getExperiments().blockingFirst().getValue("checkout_redesign").partition)
    }

    @Test
    fun anInvalidAnswerFailsTheFetchAndDropsStaleExperiments() {
        repository().fetchExperiments().blockingFirst()
        // The only experiment here has no Variant. The validator rejects it, and the fetch fails
        // with IllegalArgumentException.
        val server = BackendServer(Store.fromJson("""{"experiments": [{"Name": "no_variant", "UseBackendHttpHeaders": false}]}"""), 0).start()
        try {
            // Fresh experiments survive a failed fetch
            val failed = runCatching { repository(server.baseUrl()).fetchExperiments().blockingFirst() }
            assertTrue(failed.exceptionOrNull() is IllegalArgumentException)
            // The Experiments entry from the earlier successful fetch is still there after the
            // failure.
            assertTrue(preferences.contains("Experiments"))

            // Once older than 15 minutes they are dropped
            preferences.edit().putLong("ExperimentsSavedAt", System.currentTimeMillis() - 16 * 60 * 1000).commit()
            runCatching { repository(server.baseUrl()).fetchExperiments().blockingFirst() }
            // After a failed fetch with stale data, a new repository reads an empty map.
            assertTrue(repository().getExperiments().blockingFirst().isEmpty())
        } finally {
            server.stop()
        }
    }

    @Test
    fun routedCallsRefreshExpiredExperimentsFirst() {
        var fetches = 0
        val repository = repository()
        val client = OkHttpClient.Builder()
            .addInterceptor(ExperimentRefreshInterceptor(preferences) { fetches++; repository })
            .build()
        val routed = Retrofit.Builder().baseUrl(BackendServer.shared().baseUrl()).client(client)
            .addConverterFactory(AnnotationRoutingConverterFactory.Builder().build(Gson())).build().create(RoutedService::class.java)

        routed.plain(request).execute()
        // The plain call has no RouteAnnotation, so it triggers no refresh even though nothing is
        // stored yet.
        assertEquals(0, fetches)
        routed.routed(request).execute()
        // The first routed call finds nothing stored and refreshes once, which writes Experiments.
        assertEquals(1, fetches)
        assertTrue(preferences.contains("Experiments"))
        // Saved just now, so the next routed call does not refresh again
        routed.routed(request).execute()
        assertEquals(1, fetches)
    }

    @Test
    fun experimentsMarkedForBackendHeadersGoOutWithEachRequest() {
        // Two experiments are served, and only menu_layout sets UseBackendHttpHeaders to true.
        val server = BackendServer(Store.fromJson("""{"experiments": [
            {"Name": "checkout_redesign", "Variant": "control", "UseBackendHttpHeaders": false, "Version": 1, "IsTrackingDisabled": false},
            {"Name": "menu_layout", "Variant": "grid", "UseBackendHttpHeaders": true, "Version": 2, "IsTrackingDisabled": false}]}"""), 0).start()
        try {
            repository(server.baseUrl()).fetchExperiments().blockingFirst()
            val client = OkHttpClient.Builder().addInterceptor(ExperimentHeaderInterceptor(preferences, ExperimentParser())).build()

            // use closes the response. it.request is the request after the interceptors ran, so
            // any added headers can be seen on it.
            val sent = client.newCall(Request.Builder().url(server.baseUrl() + "experiments").build()).execute().use { it.request }

            // The header name is the prefix plus the experiment name, and its value is the
            // variant. The experiment without the flag gets no header.
            assertEquals("grid", sent.header("x-je-experiment-menu_layout"))
            assertNull(sent.header("x-je-experiment-checkout_redesign"))
        } finally {
            server.stop()
        }
    }
}
