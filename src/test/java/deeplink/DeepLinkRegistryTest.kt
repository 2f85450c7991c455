package deeplink

import app.routes.DeepLinkType
import app.routes.Region
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DeepLinkRegistryTest {

    private val registry = DeepLinkRegistry()

    private fun uris(region: Region) = registry.linksFor(region).map { it.uri }

    @Test
    fun listsCustomSchemeWebAndStoreLinksOfARegion() {
        val links = registry.linksFor(Region.UK)

        assertTrue(links.all { it.region == Region.UK })
        val home = links.single { it.uri == "just-eat-uk://home" }
        assertEquals(DeepLinkType.GOTO, home.type)
        // A web route is listed for http and https, with and without www
        assertEquals(
            setOf("http://www.orderfood-co-uk.example/help", "http://orderfood-co-uk.example/help",
                "https://www.orderfood-co-uk.example/help", "https://orderfood-co-uk.example/help"),
            links.map { it.uri }.filter { it.endsWith(".example/help") }.toSet()
        )
        assertTrue(links.any { it.type == DeepLinkType.PLAYSTORE })
    }

    @Test
    fun regionalExtrasDependOnTheRegion() {
        val search = "https://www.orderfood-co-uk.example/search?cuisine=Chinese&postcode=E1+7AX"

        assertTrue(search in uris(Region.UK))
        assertFalse("just-eat-uk://chain/samplechain" in uris(Region.UK))
        assertTrue("just-eat-ie://chain/samplechain" in uris(Region.IE))
        assertFalse(uris(Region.IE).any { it.contains("/search?") })
        // ALL lists the UK-only routes for every region, but not the regional menu routes
        assertTrue("https://orderfood-ie.example/search?cuisine=Chinese&postcode=E1+7AX" in uris(Region.ALL))
        assertFalse(uris(Region.ALL).any { it.contains("/chain/") })
    }
}
