/*
 * Checks how `DeepLinkValidator` decides between keeping the current country, switching country,
 * sending a link to the web or rejecting it, with the country-switch flag on or off. A link's
 * country comes from its custom scheme, which is a country's brand name, or from its web domain.
 * The tests show that the scheme wins when both are present. Unknown or missing links are reported
 * through a proxy crash reporter whose recorded exceptions the tests count. The last test checks
 * how `DeepLinkData` reads a link from an intent.
 */
package app.links

import android.app.Application
import android.content.Intent
import android.net.Uri
import app.accessibility.CountryBrandMapper
import app.accessibility.CountryByDomainResolver
import app.config.Country
import app.crashlog.CrashReporter
import app.deeplink.DeepLinkHandler.DeepLinkData
import app.features2.DeepLinkBraneNexFeature
import app.flags.FeatureFlag2
import app.links.DeepLinkValidator.DeepLinkResult
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkValidatorTest {

    private val recorded = mutableListOf<Throwable?>()
    /**
     * Only `recordException` calls are kept, with their first argument.
     */
    private val crashLogger = proxy<CrashReporter> { name, args -> if (name == "recordException") recorded += args[0] as Throwable? }

    /**
     * Builds any interface as a proxy that passes each call's method name and arguments to `call`,
     * with an empty array for calls that have no arguments, and returns null.
     */
    private inline fun <reified T> proxy(crossinline call: (String, Array<Any?>) -> Unit): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            call(method.name, args ?: emptyArray()); null
        } as T

    private fun feature(on: Boolean) = DeepLinkBraneNexFeature(testFeatures(FeatureFlag2.DEEP_LINK_COUNTRY_SWITCH, on))

    private fun validator(current: Country, switchOn: Boolean) =
        DeepLinkValidator(current, crashLogger, CountryBrandMapper(current), CountryByDomainResolver(current), feature(switchOn))

    /**
     * A country's brand name, used as its custom link scheme.
     */
    private fun scheme(country: Country) = CountryBrandMapper(country).getBrandName()

    private fun resolve(current: Country, switchOn: Boolean, link: String?) =
        validator(current, switchOn).resolveDeepLink(Intent(Intent.ACTION_VIEW, link?.let(Uri::parse)))

    @Test
    fun withSwitchingOffOnlyTheCurrentCountryStaysAndOthersGoToTheWeb() {
        assertEquals(DeepLinkResult.NoChange, resolve(Country.UK, false, "${scheme(Country.UK)}://orders"))
        assertEquals(DeepLinkResult.NoChange, resolve(Country.IT, false, "https://renvalio.it/help"))
        // Switching is off and the link is in the UK's scheme while the app is set to Ireland, so
        // it is handed to the web unchanged.
        val web = resolve(Country.IE, false, "${scheme(Country.UK)}://orders")
        assertEquals(DeepLinkResult.SendToWeb(Uri.parse("${scheme(Country.UK)}://orders")), web)
    }

    @Test
    fun withSwitchingOnAnotherCountrysLinkSwitchesAndTheSchemeWins() {
        // An upper-case scheme still matches the UK.
        assertEquals(DeepLinkResult.ChangeCountry(Country.UK), resolve(Country.IE, true, "${scheme(Country.UK).uppercase()}://orders"))
        // Spain's scheme with Italy's domain resolves to Spain, so the scheme beats the host.
        assertEquals(DeepLinkResult.ChangeCountry(Country.ES), resolve(Country.UK, true, "${scheme(Country.ES)}://renvalio.it/orders"))
        assertEquals(DeepLinkResult.ChangeCountry(Country.IT), resolve(Country.UK, true, "https://renvalio.it/orders"))
        assertEquals(DeepLinkResult.NoChange, resolve(Country.IT, true, "https://renvalio.it/orders"))
        assertTrue(recorded.isEmpty())
    }

    @Test
    fun unknownOrMissingLinksAreRecorded() {
        // An unknown host changes nothing but is still recorded. A missing link is invalid and
        // recorded too, which makes two records.
        assertEquals(DeepLinkResult.NoChange, resolve(Country.UK, true, "https://elsewhere.example/orders"))
        assertEquals(DeepLinkResult.InvalidDeepLink, resolve(Country.UK, true, null))
        assertEquals(2, recorded.size)
    }

    @Test
    fun linkDataUnwrapsShortLinksAndPrefersTheDirectPayload() {
        // The part after the short-link host is URL-decoded and given an https scheme: "%3F"
        // becomes "?" and "%3D" becomes "=", which yields ".../orders?x=1".
        val short = DeepLinkData(Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/www.orderfood-co-uk.example/orders%3Fx%3D1")))
        assertEquals("https://www.orderfood-co-uk.example/orders?x=1", short.uri.toString())

        val payload = Intent(Intent.ACTION_VIEW, Uri.parse("https://orderfood-co-uk.example/help"))
            .putExtra(app.deeplink.DeepLinkHandler.DIRECT_PAYLOAD, "${scheme(Country.UK)}://offers-list")
        // The direct payload extra is used instead of the intent's own data, so its host
        // "offers-list" is what gets read.
        assertEquals("offers-list", DeepLinkData(payload).uri.host)
    }
}
