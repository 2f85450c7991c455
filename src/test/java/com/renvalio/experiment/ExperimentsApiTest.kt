package com.renvalio.experiment

import android.app.Application
import android.content.Context
import app.dagger.experiment.ApiExperimentValidator
import app.dagger.experiment.ApiExperimentsValidator
import backend.BackendServer
import backend.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

// Application is given here until JEApplication is in the build (part P01).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExperimentsApiTest {

    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("experiments", Context.MODE_PRIVATE)
    private val request = ExperimentsRequest("Android", "10.1", "en-GB", "bucket-1", false, "test-agent")

    private fun service(baseUrl: String): ExperimentsService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(ExperimentsService::class.java)

    // The remote source as ExperimentsRepositoryImpl joins it: the service call passed through the
    // response transformer (validation, then mapping).
    private fun repository(baseUrl: String = BackendServer.shared().baseUrl()): ExperimentsRepository {
        val transformer = ExperimentsResponseTransformer(ExperimentsMapper(), ApiExperimentsValidator(ApiExperimentValidator()))
        val source = ExperimentsSourceProvider { service(baseUrl).experiments(request).compose(transformer.asTransformer()) }
        return ExperimentsRepositoryProvider.newInstance(source, preferences)
    }

    @Test
    fun fetchesAssignmentsFromTheServerAndKeepsThem() {
        val experiments = repository().fetchExperiments().blockingFirst()

        val experiment = experiments.getValue("checkout_redesign")
        assertEquals("control", experiment.partition)
        assertEquals(1, experiment.version)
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
        assertEquals("variant_b", repository().getExperiments().blockingFirst().getValue("checkout_redesign").partition)
    }

    @Test
    fun anInvalidAnswerFailsTheFetchAndDropsStaleExperiments() {
        repository().fetchExperiments().blockingFirst()
        val server = BackendServer(Store.fromJson("""{"experiments": [{"Name": "no_variant", "UseBackendHttpHeaders": false}]}"""), 0).start()
        try {
            // Fresh experiments survive a failed fetch
            val failed = runCatching { repository(server.baseUrl()).fetchExperiments().blockingFirst() }
            assertTrue(failed.exceptionOrNull() is IllegalArgumentException)
            assertTrue(preferences.contains("Experiments"))

            // Once older than 15 minutes they are dropped
            preferences.edit().putLong("ExperimentsSavedAt", System.currentTimeMillis() - 16 * 60 * 1000).commit()
            runCatching { repository(server.baseUrl()).fetchExperiments().blockingFirst() }
            assertTrue(repository().getExperiments().blockingFirst().isEmpty())
        } finally {
            server.stop()
        }
    }
}
