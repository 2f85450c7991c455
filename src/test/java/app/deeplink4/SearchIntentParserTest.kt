/*
 * Robolectric tests that round-trip a search through SerpLauncherImpl.createIntent and
 * SearchIntentParser.parse, and that parse hand-built intents. They check postcode trimming, the
 * mapping of filters and sort order, the postcode used as title, the fallback sort, and a
 * malformed percent escape.
 */
package app.deeplink4

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import app.checkout.di4.SerpLauncher.SerpArgs
import app.checkout.di4.SerpLauncher.SortAndFiltersArgs
import app.checkout.di4.SerpLauncherImpl
import app.filter.RestaurantFilter
import app.search.SearchQuery
import app.search.SortingType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import serp.model.LatLng2

/** The SERP reads back the search that the launcher put into its dispatcher://serp link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchIntentParserTest {

    @Test
    fun serpLinkCarriesTheSearch() {
        // The postcode's outer spaces are trimmed. The unknown filter "x" parses as NONE and
        // "avg_rating" as RATING. The trimmed postcode also becomes the title.
        val args = SerpArgs.LatLongArgs(
            51.5, -0.12, " EC1A 1BB ", null,
            SortAndFiltersArgs("pizza", "margherita", listOf("Thai Food", "Indian"), "avg_rating", listOf("open_now", "x")),
        )
        val intent = SerpLauncherImpl().createIntent(RuntimeEnvironment.getApplication(), args)
        assertEquals("serp", intent.data!!.authority)
        assertEquals(
            SearchQuery(
                "EC1A 1BB", LatLng2(51.5, -0.12), "pizza", "margherita", listOf("Thai Food", "Indian"),
                listOf(RestaurantFilter.OPEN_NOW, RestaurantFilter.NONE), SortingType.RATING, "EC1A 1BB",
            ),
            SearchIntentParser.parse(intent),
        )
    }

    @Test
    fun extrasOnlyGivePostcodeAsTitleAndBestMatchForUnknownSort() {
        // With no data Uri only the postcode extra is read, and it doubles as the title.
        assertEquals(SearchQuery("AB1 2CD", title = "AB1 2CD"), SearchIntentParser.parse(Intent().putExtra("postcode", "AB1 2CD")))
        val postcodeOnly = SerpLauncherImpl().createIntent(RuntimeEnvironment.getApplication(), SerpArgs.PostcodeArgs("AB1"))
        // The "&" assumes the postcode-only link already has a query string. The unknown sortOrder
        // "odd" falls back to BEST_MATCH, and a link with no coordinates gives a null position.
        val query = SearchIntentParser.parse(postcodeOnly.setData(android.net.Uri.parse(postcodeOnly.dataString + "&sortOrder=odd")))
        assertEquals(SortingType.BEST_MATCH to null, query.selectedSort to query.position)
    }

    @Test
    fun aLinkWithAStrayPercentSignStillGivesItsSearch() {
        // "100%" is an incomplete percent escape, yet parse still decodes the postcode.
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("dispatcher://serp?postcode=EC1A%201BB&title=EC1A&dish=100%"))
        assertEquals("EC1A 1BB", SearchIntentParser.parse(intent).postcode)
    }
}
