package app.impressions

import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsLabel

/** One restaurant as the impressions list saw it: its id, its 1-based position and whether it was open. */
data class TrackedRestaurant(val id: Long, val index: Int, val isOpen: Boolean)

data class ImpressionItem(val id: Long, val index: Int)

/** The impressed items in chunks, sent as one list event each under [listName]. */
data class ImpressionItemsChunk(
    val items: List<List<ImpressionItem>>,
    val listName: AnalyticsLabel = AnalyticsLabel.SEARCH_RESULTS,
)

/** The common list parameters and the impressed items of one search result. */
data class ImpressionsAnalyticsData(
    val params: Map<AnalyticsLabel, String>,
    val items: ImpressionItemsChunk,
    val eventType: AnalyticsEvent = AnalyticsEvent.IMPRESSIONS,
)
