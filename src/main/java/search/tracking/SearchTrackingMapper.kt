/*
 * Builds the analytics payload for search-result impressions: a label-to-string parameter map
 * describing the search context, plus restaurant impression items split into chunks.
 * createImpressionsAnalyticsData is the only non-private function. The private helpers each format
 * one parameter or the item chunks, and several of them write "None" for empty input. A new event
 * id is generated on every call, so two calls with the same inputs still differ.
 */
package search.tracking

import app.analytics3.AnalyticsLabel
import app.analytics3.AnalyticsLabel.CATEGORY_FILTER
import app.analytics3.AnalyticsLabel.CLOSED_TRS
import app.analytics3.AnalyticsLabel.CONVERSATION_ID
import app.analytics3.AnalyticsLabel.EVENT_ID
import app.analytics3.AnalyticsLabel.LOCATION
import app.analytics3.AnalyticsLabel.OPEN_TRS
import app.analytics3.AnalyticsLabel.OTHER_FILTERS
import app.analytics3.AnalyticsLabel.SEARCH_FILTER
import app.analytics3.AnalyticsLabel.SORT_FILTER
import app.events.EventIdGenerator
import app.impressions.ImpressionItem
import app.impressions.ImpressionItemsChunk
import app.impressions.ImpressionsAnalyticsData
import app.impressions.TrackedRestaurant

internal fun createImpressionsAnalyticsData(
    restaurants: List<TrackedRestaurant>,
    location: String?,
    postcode: String,
    sortType: String,
    categoryFilters: List<String>,
    otherFilters: List<String>,
    searchTerm: String,
    searchSuggestion: String,
    conversationId: String
): ImpressionsAnalyticsData {

    // Each of the nine labels is put exactly once, so the map always has nine entries; sortType
    // and conversationId pass through unchanged, even when empty.
    val paramsMap = mutableMapOf<AnalyticsLabel, String>().apply {
        put(CONVERSATION_ID, conversationId)
        put(CATEGORY_FILTER, formatCategoryFilter(categoryFilters))
        put(OTHER_FILTERS, formatOtherFilters(otherFilters))
        put(SEARCH_FILTER, formatSearchFilter(searchTerm, searchSuggestion))
        put(SORT_FILTER, sortType)
        put(OPEN_TRS, countOpenTrs(restaurants))
        put(CLOSED_TRS, countClosedTrs(restaurants))
        put(LOCATION, formatLocationFilter(location, postcode))
        put(EVENT_ID, EventIdGenerator.generate())
    }

    return ImpressionsAnalyticsData(params = paramsMap, items = ImpressionItemsChunk(items = chunkItems(restaurants)))
}

/**
 * Joins the category filters with '|', or returns 'None' when there are none.
 */
private fun formatCategoryFilter(list: List<String>): String {
    return if (list.isEmpty()) {
        "None"
    } else {
        list.joinToString("|")
    }
}

/**
 * Same rule as the category filter: ["a","b"] gives "a|b", and an empty list gives "None".
 */
private fun formatOtherFilters(list: List<String>): String {
    return if (list.isEmpty()) {
        "None"
    } else {
        list.joinToString("|")
    }
}

/**
 * If a postcode is given, its first 3 characters will be used, else the location or 'None'.
 */
private fun formatLocationFilter(location: String?, postcode: String): String {
    // A non-empty postcode wins even when a location is set: "AB12CD" gives "AB1", and a postcode
    // shorter than 3 characters is used whole.
    return if (postcode.isNotEmpty()) postcode.take(3) else location ?: "None"
}

/**
 * Returns the number of TRS's that are closed.
 */
private fun countClosedTrs(restaurants: List<TrackedRestaurant>): String {
    return restaurants.filter {
        !it.isOpen
    }.size.toString()
}

/**
 * Returns the number of TRS's that are open.
 */
private fun countOpenTrs(restaurants: List<TrackedRestaurant>): String {
    // The open and closed counts always add up to the list size, because each restaurant passes
    // exactly one of the two filters.
    return restaurants.filter {
        it.isOpen
    }.size.toString()
}

/**
 * Returns the search term, else the search suggestion, else 'None'.
 */
private fun formatSearchFilter(searchTerm: String, searchSuggestion: String): String {
    return if (searchTerm.isNotEmpty()) {
        searchTerm
    } else if (searchSuggestion.isNotEmpty()) searchSuggestion else "None"
}

/**
 * Each chunk holds at most 200 items, so 450 restaurants give chunks of 200, 200 and 50, and an
 * empty list gives no chunks.
 */
private fun chunkItems(restaurants: List<TrackedRestaurant>) = restaurants.map { ImpressionItem(it.id, it.index) }.chunked(200)
