/*
 * Clears the search view, then shows one outcome per menu state: empty results, an error,
 * unavailable, no results or the result list.
 */
package app.basket.ui

import menu.display.MenuState

open class SearchResultsPresenter(
    private val view: SearchResultsView
) {

    fun showSearchResults(displaySearchItems: MenuState) {
        with(view) {
            clearSearchState()
            when (displaySearchItems) {
                is MenuState.Empty -> showResults(emptyList())
                is MenuState.Error -> showSearchError()
                is MenuState.Results -> {
                    // Unavailability is checked before emptiness, so an unavailable result with no
                    // items shows unavailable.
                    when {
                        displaySearchItems.results.isUnavailable -> showUnavailable()
                        displaySearchItems.results.items.isEmpty() -> showNoResults()
                        else -> showResults(displaySearchItems.results.items)
                    }
                }
            }
        }
    }
}
