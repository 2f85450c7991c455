/*
 * Checks how feature state is resolved: bundled flag values read per country, features built from
 * a factory that combines those flags with a stored-state cache, and several features sharing one
 * factory. `checker` reads the bundled flag file into a FeatureFlagChecker for one country.
 * `factory` wraps that checker together with an ExpiringFeatureStore seeded from a map, a no-op
 * experiment manager and a RemoteConfig read from a raw resource. Each test builds its own
 * checkers and factories, so only the Robolectric application is shared between tests.
 */
package app.features2

import android.app.Application
import app.config.Country
import app.crashlog.SystemClock2
import app.dagger.order.FeatureFlagChecker
import app.dagger.order.JsonFlagStore
import app.experiment.NoOpExperimentManager
import app.features.ExpiringFeatureStore
import app.flags.FeatureFlag2
import app.flags.FlagsFactory
import com.renvalio.configuration.api.R
import features.config.Properties
import features.config.RemoteConfig
import features.config.ResourcesConfigurationReaderFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeatureFlagEvaluationTest {

    private val application: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Re-reads R.raw.features on every call, so each assertion gets a fresh checker for one
     * country over the same bundled values.
     */
    private fun checker(country: Country) =
        FeatureFlagChecker(country, JsonFlagStore(FlagsFactory.getFlags(application.resources, R.raw.features)))

    private fun factory(country: Country, cache: Map<String, Boolean>): Feature2.FeatureFactory {
        // Dispatchers.Unconfined starts the config coroutines on the calling thread. SupervisorJob
        // keeps one failing child from cancelling the rest of the scope.
        val remoteConfig = RemoteConfig.create(
            Properties("android", "LOCAL", "app", country.name, "10.1", "anon-1"),
            application,
            ResourcesConfigurationReaderFactory(application.resources, R.raw.feature_management, Dispatchers.Unconfined),
            coroutineScope = CoroutineScope(Dispatchers.Unconfined + SupervisorJob()),
        )
        // The cache map seeds the store with stored on/off states, keyed by feature key such as
        // "feature_open_home".
        return Feature2.FeatureFactory(ExpiringFeatureStore(SystemClock2(), cache), checker(country), NoOpExperimentManager, remoteConfig)
    }

    @Test
    fun bundledFlagsResolvePerCountryWithDefaultFallback() {
        assertTrue(checker(Country.UK).isEnabled(FeatureFlag2.HOME_OPEN))
        assertFalse(checker(Country.IT).isEnabled(FeatureFlag2.HOME_OPEN))
        // A country value overrides the default one, either way
        assertFalse(checker(Country.IE).isEnabled(FeatureFlag2.TEST_FLAG))
        assertTrue(checker(Country.IT).isEnabled(FeatureFlag2.TEST_FLAG))
        // A flag named nowhere is off
        assertFalse(checker(Country.UK).isEnabled(FeatureFlag2.ORDERS_DRIVER_CUSTOM_ICON))
    }

    @Test
    fun aFeatureIsOnOnlyWhenItsLocalFlagAndItsStoredStateAreOn() {
        // The key is the same one that HomeOpenFeature reports as its key in the last test.
        val stored = mapOf("feature_open_home" to true)

        assertTrue(HomeOpenFeature(factory(Country.UK, stored)).isEnabled)
        // The local flag is off in Italy, so the stored state is never consulted
        assertFalse(HomeOpenFeature(factory(Country.IT, stored)).isEnabled())
        // Nothing stored: the experiment manager decides, and the answer is then kept
        val cache = ExpiringFeatureStore(SystemClock2(), emptyMap())
        var asked = 0
        // The first lookup finds nothing stored, so it runs the lambda and keeps its false. The
        // second lookup finds that kept value, so its lambda, which would return true, never runs.
        assertFalse(cache.isEnabled("feature_open_home") { asked++; false })
        assertFalse(cache.isEnabled("feature_open_home") { asked++; true })
        // One call in total proves that the second answer came from the store.
        assertEquals(1, asked)
    }

    @Test
    fun eachFeatureFromOneFactoryKeepsItsOwnFlagAndKey() {
        // Only the home feature has a stored state; the icon feature's flag is unset for the UK in
        // the bundled file.
        val factory = factory(Country.UK, mapOf("feature_open_home" to true))

        val home = HomeOpenFeature(factory)
        val icon = DriverCustomIconFeature(factory)

        assertEquals("feature_open_home", home.key)
        assertEquals("feature_orders_driver_custom_icon", icon.getKey2())
        assertTrue(home.isEnabled)
        assertFalse(icon.isEnabled)
    }
}
