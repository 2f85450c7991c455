/*
 * Exercises the remote configuration built from the bundled feature-management resource. Each test
 * builds one through remoteConfig, which awaits a refresh before returning, and then checks typed
 * lookups. Country, app version and anonymous user id go into the Properties that the restrictions
 * and audience rules are matched against. Every event any of these configs logs lands in the
 * shared events list.
 */
package features.config

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.renvalio.configuration.api.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigTest {

    /**
     * The Unconfined dispatcher runs the config's coroutines on the calling thread. SupervisorJob
     * keeps one failed child from cancelling the rest, and tearDown cancels the scope after each
     * test.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined + SupervisorJob())

    @After
    fun tearDown() = scope.cancel()

    /**
     * Each config gets a logger that appends here, so the list gathers events from every config a
     * test builds.
     */
    private val events = mutableListOf<ConfigurationLogger.LogEvent>()

    private fun remoteConfig(country: String, appVersion: String = "10.1", anonUserId: String = "anon-1"): RemoteConfig {
        val context = RuntimeEnvironment.getApplication()
        val config = RemoteConfig.create(
            properties = Properties("android", "LOCAL", "app", country, appVersion, anonUserId),
            context = context,
            bundledConfigurationReaderFactory = ResourcesConfigurationReaderFactory(context.resources, R.raw.feature_management, Dispatchers.Unconfined),
            baseUrl = "http://127.0.0.1:18080/config/",
            loggers = setOf(object : ConfigurationLogger { override fun log(event: ConfigurationLogger.LogEvent) { events += event } }),
            coroutineScope = scope,
        )
        // The refresh is awaited before returning, so the lookups in the tests read the loaded
        // configuration.
        runBlocking { config.refresh() }
        return config
    }

    @Test
    fun bundledConfigurationAnswersTypedLookupsAfterRefresh() {
        val config = remoteConfig("UK")

        assertEquals(true, config.getBoolean("feature_open_home"))
        assertEquals("banner", config.getString("home_banner_text"))
        assertEquals(20, config.getInt("menu_page_size"))
    }

    @Test
    fun restrictionsPickTheFirstPassingDefaultByCountryAndVersion() {
        // Italy with version 10.10 picks other defaults than the UK case: the newer banner, and a
        // page size of 10 instead of 20.
        val config = remoteConfig("IT", appVersion = "10.10")

        assertEquals(true, config.getBoolean("feature_open_home"))
        // 10.10 is newer than 10.2 part by part
        assertEquals("new banner", config.getString("home_banner_text"))
        assertEquals(10, config.getInt("menu_page_size"))
        // A fresh config for Ireland, with the default version 10.1, reads the flag as false.
        assertEquals(false, remoteConfig("IE").getBoolean("feature_open_home"))
    }

    @Test
    fun unknownKeysAndWrongTypesAreNull() {
        val config = remoteConfig("UK")

        assertNull(config.getBoolean("no_such_feature"))
        // The key exists but holds a boolean, so an int lookup answers null instead of converting
        // the value.
        assertNull(config.getInt("feature_open_home"))
    }

    @Test
    fun idHashRulesPickAVariantForTheAudienceAndReportItsExperiment() {
        // Every UK user is in the audience of the single-variant rule
        assertEquals("Pay now", remoteConfig("UK", anonUserId = "anon-7").getString("checkout_button_text"))
        // The match is also reported through the logger as a VariantFoundEvent that names the
        // experiment and the variant.
        assertEquals(true, events.contains(ConfigurationLogger.LogEvent.VariantFoundEvent("checkout_button", "pay_now")))
        // No rule for Italy, and an empty audience in Ireland: the default value
        assertEquals("Pay", remoteConfig("IT").getString("checkout_button_text"))
        assertEquals("Pay", remoteConfig("IE", anonUserId = "anon-7").getString("checkout_button_text"))
    }
}
