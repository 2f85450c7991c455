/*
 * Exercises ConfigurationModule2's factories for network and app configuration per Country and
 * CountryEnvironment, and the name lookups on Country, CountryEnvironment and the debug
 * EnvironmentResolver. Network configs are built with a default ApiConfig and the module's own
 * version-name provider, so results differ only by country and environment. The tests check four
 * things: LOCAL puts every service URL on the debug host resource, configs compare by value, an
 * environment without URLs fails, and app configuration falls back to the LIVE instance.
 */
package app.config2

import android.app.Application
import app.config.Country
import app.config.Environment
import app.config.EnvironmentResolver
import app.di6.ConfigurationModule2
import app.prefs.DebugPreferences
import com.renvalio.configuration.api.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CountryNetworkConfigTest {
    private val application: Application = RuntimeEnvironment.getApplication()
    private val module = ConfigurationModule2()

    /**
     * Only country and environment change between calls; every other argument is built the same
     * way each time.
     */
    private fun networkConfig(country: Country, environment: CountryEnvironment) =
        module.createNetworkConfiguration(ApiConfig(), module.createVersionNameProvider(application), country, environment)

    @Test
    fun localEnvironmentPointsEveryServiceAtTheStandInBackend() {
        // The expected prefix is read from the same string resource, so the test does not depend
        // on the host's actual value.
        val local = "http://" + application.getString(R.string.debug_local_host)

        val config = networkConfig(Country.UK, CountryEnvironment.LOCAL)

        // Each URL must start with the host followed by a slash, so a host that only prefixes a
        // longer name fails; the URL doubles as the failure message.
        listOf(config.authUrl, config.assetsUrl, config.orderUrl, config.trackingUrl, config.paymentUrl)
            .forEach { assertTrue(it, it.startsWith("$local/")) }
        assertEquals("UK", config.countryName)
        assertEquals("GBP", config.currency)
        // siteIdNumber must equal siteId parsed as an Int.
        assertEquals(config.siteId.toInt(), config.siteIdNumber)
        assertTrue(config.userAgent.startsWith("[FOOD-APP/"))
    }

    @Test
    fun liveUrlsDifferByCountryAndConfigsCompareByValue() {
        val uk = networkConfig(Country.UK, CountryEnvironment.LIVE)

        // Separate LIVE builds must be equal and share a hashCode, while LOCAL for the same
        // country must differ, which shows equality is by value over the URLs.
        assertFalse(uk.authUrl == networkConfig(Country.IT, CountryEnvironment.LIVE).authUrl)
        assertEquals(uk, networkConfig(Country.UK, CountryEnvironment.LIVE))
        assertEquals(uk.hashCode(), networkConfig(Country.UK, CountryEnvironment.LIVE).hashCode())
        assertFalse(uk == networkConfig(Country.UK, CountryEnvironment.LOCAL))
    }

    @Test
    fun environmentWithoutUrlsFailsAndOnlyConfiguredEnvironmentsAreListed() {
        // ES has no QA URLs, so building throws a RuntimeException whose message is matched
        // exactly; accordingly createEnvironments lists only LIVE and LOCAL for ES.
        val error = assertThrows(RuntimeException::class.java) { networkConfig(Country.ES, CountryEnvironment.QA) }

        assertEquals("No urls available for environment", error.message)
        assertEquals(setOf(CountryEnvironment.LIVE, CountryEnvironment.LOCAL), module.createEnvironments(Country.ES))
    }

    @Test
    fun appConfigurationUsesTheLocalHostInLocalAndFallsBackToLive() {
        val configs = module.createAppConfigs(application)
        val localHost = application.getString(R.string.debug_local_host)

        val local = module.createAppConfiguration(configs, Country.AU, CountryEnvironment.LOCAL)
        val live = module.createAppConfiguration(configs, Country.AU, CountryEnvironment.LIVE)

        assertEquals("http://$localHost", local.websiteUrl)
        assertTrue(local.cookiesPolicyUrl.startsWith("http://$localHost/"))
        // In LIVE the website URL is the API base URL.
        assertEquals(live.apiBaseUrl, live.websiteUrl)
        assertEquals("AUD", live.currencyIsoCode)
        // assertSame shows that QA for AU returns the very LIVE instance from configs, not an
        // equal copy.
        assertSame(live, module.createAppConfiguration(configs, Country.AU, CountryEnvironment.QA))
    }

    @Test
    fun storedNamesResolveCountriesEnvironmentsAndReleaseTrack() {
        assertSame(Country.UK, Country.valueOfIgnoreCase("uk"))
        assertTrue(Country.NZ.isMenulog && !Country.IE.isMenulog)
        assertSame(CountryEnvironment.LOCAL, CountryEnvironment.valueOfOrDefault("LOCAL", CountryEnvironment.LIVE))
        // A name that matches no constant returns the given default instead of throwing.
        assertSame(CountryEnvironment.LIVE, CountryEnvironment.valueOfOrDefault("QA-KIEV", CountryEnvironment.LIVE))

        val debugPreferences = DebugPreferences.getInstance(application)
        val resolver = module.createDebugConfiguration(debugPreferences)
        // With fresh debug preferences the resolver reports Production; once beta is enabled and
        // committed, a new resolver over the same preferences reports Beta.
        assertSame(Environment.Production, resolver.resolveEnvironment())
        debugPreferences.edit().setBetaEnabled(true).commit()
        assertSame(Environment.Beta, EnvironmentResolver(debugPreferences).resolveEnvironment())
    }
}
