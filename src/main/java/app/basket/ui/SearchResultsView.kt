/*
 * Outcomes a search presenter can show, cleared before each new state.
 */
package app.basket.ui

import menu.display.BasketMessage

interface SearchResultsView {

    fun clearSearchState()

    fun showNoResults()

    fun showResults(results: List<BasketMessage>)

    fun showSearchError()

    fun showUnavailable()
}
