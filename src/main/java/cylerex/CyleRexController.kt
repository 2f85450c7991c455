/*
 * Switches search behaviour on a dish-suggestion flag that is read once when the controller is
 * built. With the flag on, typed text goes to the overlay handler, and submitted or cleared
 * queries become CyleRexQueryChangedEvent on the SerpViewModel. With the flag off, typed text
 * becomes PostcodeChangedEvent, and going back also clears the postcode. The layout helpers pick
 * toolbar height, hint and visibility from the same flag. The handler reads the flag on its own,
 * so both classes depend on it separately.
 */
package cylerex

import android.content.res.Resources
import android.view.View
import androidx.appcompat.widget.SearchView
import com.renvalio.serp.R
import com.renvalio.serp.screen.ui.SearchResultsActivity
import featureflags2.DishSuggestionFlag
import app.search.CyleRexQueryChangedEvent
import app.search.CyleRexQuerySource
import app.search.PostcodeChangedEvent
import app.serp.results.SerpViewModel

class CyleRexController(
    predictiveCyleRexFeature: DishSuggestionFlag,
    private val handler: CyleRexOverlayHandler,
) {
    /**
     * The flag is read only here, so a change later on affects only controllers created after it.
     */
    private val cyleRexEnabled = predictiveCyleRexFeature.isEnabled()
    var isSearchPending = false
        private set
    /**
     * An empty query tagged as user input tells the view model that dish search was cleared.
     */
    fun onCyleRexCleared(serpViewModel: SerpViewModel) {
        if (cyleRexEnabled) {
            serpViewModel.onEvent(CyleRexQueryChangedEvent(cyleRexQuery = "", cyleRexQuerySource = CyleRexQuerySource.USER_INPUT))
        }
    }

    fun getCollapsingToolbarHeight(resources: Resources) = if (cyleRexEnabled) {
        resources.getDimensionPixelSize(R.dimen.collapsing_toolbar_with_dish_search_height)
    } else {
        resources.getDimensionPixelSize(R.dimen.collapsing_toolbar_height)
    }

    fun getSearchViewVisibility() = if (cyleRexEnabled) View.VISIBLE else View.GONE

    /**
     * For example, with input "pizza" and filter "Pi", this returns "pizza" when the flag is on
     * and "Pi" when it is off.
     */
    fun pickSearchQuery(cyleRexUserInput: String, filterByNameQuery: String) =
        if (!cyleRexEnabled) {
            filterByNameQuery
        } else {
            cyleRexUserInput
        }

    fun getSearchHint(resources: Resources) = if (cyleRexEnabled) {
        resources.getString(R.string.searchview_hint_dish_search)
    } else {
        resources.getString(R.string.searchview_hint)
    }

    /**
     * The listener is fixed when it is created, so each click uses the branch chosen at that
     * moment.
     */
    fun createBackClickListener(
        searchResultsActivity: SearchResultsActivity,
        serpViewModel: SerpViewModel,
    ): View.OnClickListener =
        if (cyleRexEnabled) {
            View.OnClickListener { onBackClicked(searchResultsActivity) }
        } else {
            View.OnClickListener { onBackClickedWithReset(searchResultsActivity, serpViewModel) }
        }

    private fun onBackClicked(searchResultsActivity: SearchResultsActivity) =
        searchResultsActivity.onBackPressed()

    private fun onBackClickedWithReset(
        searchResultsActivity: SearchResultsActivity,
        serpViewModel: SerpViewModel,
    ) {
        searchResultsActivity.onBackPressed()
        // Back is handled first, and then the postcode is reset to empty.
        serpViewModel.onEvent(PostcodeChangedEvent(""))
    }

    fun onSearchTextChanged(
        serpViewModel: SerpViewModel,
        newText: String,
    ) {
        if (!cyleRexEnabled) {
            serpViewModel.onEvent(PostcodeChangedEvent(newText))
        } else {
            // The handler checks its own copy of the flag before it sends any event.
            handler.searchDishes(serpViewModel, newText)
        }
    }

    fun onSearchSubmitted(
        searchView: SearchView,
        query: String,
        serpViewModel: SerpViewModel,
    ) {
        // Focus is cleared on every submit, whatever the flag or the query.
        searchView.clearFocus()

        // A blank query such as "  " sends nothing, so the current dish query stays as it is.
        if (cyleRexEnabled && query.isNotBlank()) {
            serpViewModel.onEvent(CyleRexQueryChangedEvent(cyleRexQuery = query, cyleRexQuerySource = CyleRexQuerySource.USER_INPUT))
        }
    }

    fun isCyleRexEnabledFor(activity: SearchResultsActivity) = cyleRexEnabled && activity.isSearchExpanded

    fun shouldShowCyleRex(isAllowed: Boolean) = cyleRexEnabled && isAllowed

    /**
     * This is true only for code 422 with the flag on; a null code gives false.
     */
    fun isHttpUnprocessable(code: Int?) = cyleRexEnabled && code == 422

    /**
     * With the flag off, filtering is always allowed; with it on, isAllowed is passed straight
     * through.
     */
    fun isFilterAllowed(isAllowed: Boolean) = if (!cyleRexEnabled) true else isAllowed
}
