/*
 * Describes one state of the results screen: the restaurants to show, selected cuisine filters,
 * sort order, a RefinementMode, a name-filter query and cyleRex fields. The optional fields
 * default to null, false or empty strings.
 */
package app.serp.results

import app.search.SearchQuery
import app.search.SortingType
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

data class SerpResult(
    val displayRestaurants: List<DisplayRestaurant>,
    val selectedCuisineFilters: List<String>,
    val sortingType: SortingType,
    val serpUiState: RefinementMode,
    val filterByNameQuery: String,
    val searchQuery: SearchQuery? = null,
    val cyleRexActivated: Boolean = false,
    val cyleRexSuggestionsActivated: Boolean = false,
    val cyleRexQuery: String = "",
    val cyleRexUserInput: String = ""
) {
    enum class RefinementMode {
        SHOW_ALL_REFINEMENT,
        SHOW_ALL_BUT_SORT_BY_DISTANCE,
        HIDE_ALL_REFINEMENT
    }
}
