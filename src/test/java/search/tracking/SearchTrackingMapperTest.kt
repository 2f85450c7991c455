/*
 * Checks the parameters and chunked item list that createImpressionsAnalyticsData builds from the
 * tracked restaurants, location, postcode, sort, filters, search term and suggestion.
 */
package search.tracking

import app.analytics3.AnalyticsLabel
import app.impressions.TrackedRestaurant
import org.junit.Assert.assertEquals
import org.junit.Test

/** The impressions list parameters the SERP sends with each result. */
class SearchTrackingMapperTest {

    /**
     * Builds restaurants numbered 1 to count, each using its number as id and index, with every
     * third one closed; 450 therefore gives 300 open and 150 closed.
     */
    private fun data(count: Int, postcode: String, location: String?, term: String = "", suggestion: String = "") =
        createImpressionsAnalyticsData(
            (1..count).map { TrackedRestaurant(it.toLong(), it, it % 3 != 0) },
            location, postcode, "DefaultDisplayRank", emptyList(), listOf("open_now", "free_delivery"), term, suggestion, "c-1",
        )

    @Test
    fun countsOpenAndClosedAndChunksTheItemsBy200() {
        val data = data(450, "EC1V 9AA", "Islington")
        // The 450 items are split into chunks of at most 200: 200, 200 and the remaining 50.
        assertEquals(listOf(200, 200, 50), data.items.items.map { it.size })
        // The third item of the first chunk keeps index 3, because indexes in data start at 1.
        assertEquals(3, data.items.items[0][2].index)
        assertEquals("300", data.params[AnalyticsLabel.OPEN_TRS])
        assertEquals("150", data.params[AnalyticsLabel.CLOSED_TRS])
        // Other filters are joined with a pipe, and an empty category list is reported as None.
        assertEquals("open_now|free_delivery", data.params[AnalyticsLabel.OTHER_FILTERS])
        assertEquals("None", data.params[AnalyticsLabel.CATEGORY_FILTER])
    }

    @Test
    fun thePostcodeOutcodeWinsOverTheLocationAndTheTermOverTheSuggestion() {
        // EC1V 9AA is reported as EC1 ahead of the location; with an empty postcode the location
        // is used, and with neither the value is None.
        assertEquals("EC1", data(1, "EC1V 9AA", "Islington").params[AnalyticsLabel.LOCATION])
        assertEquals("Islington", data(1, "", "Islington").params[AnalyticsLabel.LOCATION])
        assertEquals("None", data(1, "", null).params[AnalyticsLabel.LOCATION])
        // A non-empty term is sent in place of the suggestion, and an empty term lets the
        // suggestion through.
        assertEquals("pizza", data(1, "", null, "pizza", "pi").params[AnalyticsLabel.SEARCH_FILTER])
        assertEquals("pi", data(1, "", null, "", "pi").params[AnalyticsLabel.SEARCH_FILTER])
    }
}
