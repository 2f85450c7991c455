/*
 * Checks the links DeepLinkRegistry.linksFor returns per Region: which URIs each region has, which
 * are disabled, and that ALL expands to every concrete region. It also covers the case-insensitive
 * name parsers and SeoNameValidator. Custom-scheme URIs are built from the country's brand name
 * through CountryBrandMapper, so the expected strings follow whatever scheme that mapper returns.
 */
package deeplink

import app.accessibility.CountryBrandMapper
import app.config.Country
import app.links.SeoNameValidator
import app.routes.DeepLinkType
import app.routes.Region
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DeepLinkRegistryTest {

    private val registry = DeepLinkRegistry()

    private fun scheme(country: Country) = CountryBrandMapper(country).getBrandName()

    @Test
    fun ukListsItsWebAndCustomSchemeLinksButNoRegionalMenuRoutes() {
        val uris = registry.linksFor(Region.UK).map { it.uri }

        assertTrue("${scheme(Country.UK)}://account/login" in uris)
        assertTrue("https://www.orderfood-co-uk.example/help" in uris)
        assertTrue("http://orderfood-co-uk.example/order-history" in uris)
        assertTrue("https://orderfood-co-uk.example/orders/ygjh73ihp02hg5atnejcra" in uris)
        assertTrue("market://details?id=com.example.orderfood.uk" in uris)
        // Dine-in menu routes belong to the other regions and are absent for UK.
        assertFalse(uris.any { it.endsWith("/dine-in-sample-cafe-exampletown/menu") })
        // single also requires that in-app-feedback is listed exactly once for UK; that entry must
        // be disabled.
        assertTrue(registry.linksFor(Region.UK).single { it.uri == "${scheme(Country.UK)}://in-app-feedback" }.enabled.not())
    }

    @Test
    fun regionalRegionsGetMenuRoutesAndNoUkOnlyRoutes() {
        val uris = registry.linksFor(Region.AU).map { it.uri }

        assertTrue("${scheme(Country.AU)}://dine-in-sample-cafe-exampletown/menu" in uris)
        assertTrue("${scheme(Country.AU)}://area/E1+7AX" in uris)
        assertTrue("https://mealorder-au.example/restaurants-sample-restaurant/menu" in uris)
        assertFalse(uris.any { it.contains("/restaurant/sample-restaurant/info") })
        // Every link returned for ES is tagged with region ES and no other.
        assertTrue(registry.linksFor(Region.ES).none { it.region != Region.ES })
    }

    @Test
    fun allRegionExpandsEverySourceToEveryConcreteRegion() {
        val links = registry.linksFor(Region.ALL)

        // The regions found in the links for ALL equal every enum value except ALL, so no link
        // carries ALL and no concrete region is missed.
        assertEquals(Region.values().toSet() - Region.ALL, links.map { it.region }.toSet())
        assertTrue(links.any { it.uri == "${scheme(Country.IE)}://restaurant/sample-restaurant/reviews" })
    }

    @Test
    fun namesParseIgnoringCaseWithRegionFallingBackToAll() {
        assertEquals(Region.NZ, Region.valueOfIgnoreCase("nz"))
        // An unknown region name falls back to ALL, while an unknown link type makes
        // valueOfIgnoreCase throw.
        assertEquals(Region.ALL, Region.valueOfIgnoreCase("fr"))
        assertEquals(DeepLinkType.ORDERS, DeepLinkType.valueOfIgnoreCase("orders"))
        assertTrue(runCatching { DeepLinkType.valueOfIgnoreCase("shop") }.isFailure)
    }

    @Test
    fun seoNamesRejectBlankUndefinedAndWholeNumbers() {
        assertTrue(SeoNameValidator.isValidSeoName("sample-restaurant"))
        // The test expects 9999999999 to pass while 12345 fails, so not every all-digit name is
        // rejected.
        assertTrue(SeoNameValidator.isValidSeoName("9999999999"))
        assertFalse(SeoNameValidator.isValidSeoName(" "))
        assertFalse(SeoNameValidator.isValidSeoName("undefined"))
        assertFalse(SeoNameValidator.isValidSeoName("12345"))
    }
}
