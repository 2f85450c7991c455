/*
 * Plain-class SearchEvent wrapping a SearchQuery; equality is identity, not content.
 */
package app.search

class SearchQueryChangedEvent(
    val searchQuery: SearchQuery
) : SearchEvent()
