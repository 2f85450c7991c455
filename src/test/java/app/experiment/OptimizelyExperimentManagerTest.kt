/*
 * Robolectric tests for OptimizelyExperimentManager. Each manager runs on unconfined dispatchers,
 * so initialise finishes before it returns. The tests check initialisation from the bundled
 * datafile, the crash-reporter ready key and reported impressions. They also check that a variant
 * check changes answers and evicts cached features. With feature management on, a remote
 * configuration read from resources decides features per country. Integer variables are read from
 * a saved datafile.
 */
package app.experiment

import android.app.Application
import app.config.AppVersion
import app.config.Country
import app.coroutines.DispatcherProvider
import app.crashlog.CrashReporter
import app.crashlog.SystemClock2
import app.dagger.order.FeatureFlagChecker
import app.dagger.order.JsonFlagStore
import app.features.ExpiringFeatureStore
import app.features2.Feature2
import app.features2.HomeOpenFeature
import app.flags.FlagsFactory
import app.timers.TimerGroup
import com.renvalio.configuration.api.R
import features.config.Properties
import features.config.RemoteConfig
import features.config.ResourcesConfigurationReaderFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import offersandpush.saveDatafileRollingOut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.coroutines.CoroutineContext

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OptimizelyExperimentManagerTest {

    private val application: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Unconfined for both io and default, so work the manager and configuration launch runs on the
     * calling thread and assertions made right after a call see its results.
     */
    private val inline = object : DispatcherProvider {
        override val io: CoroutineContext = Dispatchers.Unconfined
        override val default: CoroutineContext = Dispatchers.Unconfined
    }

    /**
     * Last value set for each crash-reporter key; the other reporter calls do nothing.
     */
    private val crashKeys = mutableMapOf<CrashReporter.CrashReporterKey, Any?>()
    private val crashReporter = object : CrashReporter {
        override fun setUserId(id: String) {}
        override fun setCustomKey(key: CrashReporter.CrashReporterKey, value: Any?) { crashKeys[key] = value }
        override fun initialise(isDebug: Boolean, simpleCountryCode: String) {}
        override fun logDebug(tag: String, message: String?) {}
        override fun logWarning(tag: String, message: String?) {}
        override fun recordException(throwable: Throwable?) {}
        override fun log(message: String?) {}
        override fun logMessage(message: String?) {}
    }

    /**
     * Version code 101, name "10.1". The feature cache is passed in so a test can seed it and
     * inspect it afterwards.
     */
    private fun manager(country: Country, store: ExpiringFeatureStore) = OptimizelyExperimentManager(
        AppVersion(101, "10.1"), country, OptimizelyConfiguration(application, inline, SystemClock2()), SystemClock2(),
        crashReporter, TimerGroup(emptyList()), inline, featureCache = store,
    )

    private fun featureFactory(country: Country, manager: ExperimentManager, store: ExpiringFeatureStore): Feature2.FeatureFactory {
        // Remote configuration for the given country, read from the feature_management raw
        // resource.
        val remoteConfig = RemoteConfig.create(
            Properties("android", "LOCAL", "app", country.name, "10.1", "anon-1"), application,
            ResourcesConfigurationReaderFactory(application.resources, R.raw.feature_management, Dispatchers.Unconfined),
            coroutineScope = CoroutineScope(Dispatchers.Unconfined + SupervisorJob()),
        )
        // Refreshed to completion before the factory is built, so features read loaded values.
        runBlocking { remoteConfig.refresh() }
        val checker = FeatureFlagChecker(country, JsonFlagStore(FlagsFactory.getFlags(application.resources, R.raw.features)))
        return Feature2.FeatureFactory(store, checker, manager, remoteConfig)
    }

    @Test
    fun initialisesFromTheBundledDatafileAndReportsImpressions() {
        val impressions = mutableListOf<ExperimentImpression>()
        val manager = manager(Country.UK, ExpiringFeatureStore(SystemClock2(), emptyMap()))
        // The splash screen waits on this before initialisation completes
        val ready = CoroutineScope(Dispatchers.Unconfined).async { manager.isInitialisedFlow.first() }
        assertFalse(ready.isCompleted)

        manager.initialise("ga-client-1", listOf(object : ExperimentListener {
            override fun onExperimentImpression(impression: ExperimentImpression) { impressions += impression }
        }))

        // Completed synchronously thanks to the unconfined dispatchers, and the emitted value is
        // true.
        assertTrue(ready.isCompleted && runBlocking { ready.await() })
        assertEquals("7", manager.getSdkKey())
        assertEquals(true, crashKeys[CrashReporter.CrashReporterKey.OPTIMIZELY_READY])
        assertTrue(manager.isFeatureEnabled2("feature_splash_redesign"))
        assertEquals("Hello again", manager.getFeatureVariableString("feature_splash_redesign", "title"))
        // distinct() lets the same impression be reported more than once.
        assertEquals(listOf(ExperimentImpression("splash_redesign", "e2", "redesign", "v2")), impressions.distinct())
    }

    @Test
    fun aForcedVariationChangesTheAnswerAndClearsCachedFeatures() {
        val store = ExpiringFeatureStore(SystemClock2(), mapOf("feature_open_home" to true))
        val manager = manager(Country.UK, store)
        manager.initialise("ga-client-1", emptyList())

        assertTrue(manager.isVariantActive("splash_redesign", "control"))

        // After that variant check the feature reads as disabled and the attribute as "control".
        assertFalse(manager.isFeatureEnabled2("feature_splash_redesign"))
        assertEquals("control", manager.getAttributeValue("splash_redesign"))
        var asked = false
        // isEnabled calls the given lambda only when it has no cached value, so asked being true
        // shows that the seeded feature_open_home entry was evicted.
        store.isEnabled("feature_open_home") { asked = true; false }
        assertTrue(asked)
    }

    @Test
    fun withFeatureManagementOnTheRemoteConfigDecidesFeatures() {
        // UK is expected on and IE off; a fresh store and manager per country keep the cases
        // apart.
        for ((country, expected) in listOf(Country.UK to true, Country.IE to false)) {
            val store = ExpiringFeatureStore(SystemClock2(), emptyMap())
            val manager = manager(country, store)
            manager.initialise("ga-client-1", emptyList())

            // Optimizely has no feature_open_home; the remote configuration turns it on in UK, off in IE
            assertEquals(expected, HomeOpenFeature(featureFactory(country, manager, store)).isEnabled)
        }
    }

    @Test
    fun readsAnIntegerVariable() {
        // Saves a datafile that rolls out feature_home_offer_banner with position "3" before the
        // manager is built. The string is then read back as the integer 3.
        application.saveDatafileRollingOut(mapOf("feature_home_offer_banner" to mapOf("position" to "3")))
        val manager = manager(Country.UK, ExpiringFeatureStore(SystemClock2(), emptyMap()))
        manager.initialise("ga-client-1", emptyList())

        assertEquals(3, manager.getFeatureVariableInteger("feature_home_offer_banner", "position"))
    }
}
