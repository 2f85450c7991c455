/*
 * Carries the search state that sendImpressions reads, including the nullable search query and
 * conversation id it checks before sending anything.
 */
package app.serp.analytics

import app.filter.RestaurantFilter
import app.search.SearchQuery
import app.search.SortingType
import app.serp.results.Result
import app.serp.results.SerpResult

data class ImpressionsInput(
    val result: Result<SerpResult>,
    val conversationId: String,
    val searchQuery: SearchQuery?,
    val sortingTypeCurrent: SortingType,
    val filterByNameQuery: String,
    val globalFilters: Set<RestaurantFilter>,
    val cyleRexQuery: String
)
