/*
 * Handles the dish-suggestion overlay under the same flag, which is read at construction. With the
 * flag off, each method does nothing or returns false. It shows or pops the suggestions fragment
 * on a SerpFragmentHost, turns typed text into CyleRexTextChangedEvent, and sets the close button
 * of the search overlay according to the result state.
 */
package cylerex

import android.view.View
import com.renvalio.app.design.R
import com.renvalio.widget.JESearchOverlay
import app.search.CyleRexTextChangedEvent
import app.serp.results.Result
import app.serp.results.SerpViewModel
import featureflags2.DishSuggestionFlag
import searchresults.SerpFragmentHost

class CyleRexOverlayHandler(predictiveCyleRexFeature: DishSuggestionFlag) {

    /**
     * This value comes from a separate categories setting and is not used inside this class.
     */
    val isFiltersEnabled =
        predictiveCyleRexFeature.dishSuggestionCategoriesEnabled

    val isCyleRexEnabled = predictiveCyleRexFeature.isEnabled()

    fun dismissFragmentIfActive(searchActivityFragmentManager: SerpFragmentHost) {
        // The back stack is popped only when the suggestions fragment is present, so no unrelated
        // entry is removed.
        if (isCyleRexEnabled && searchActivityFragmentManager.hasCyleRexSuggestionsFragment()) {
            searchActivityFragmentManager.popBackStack()
        }
    }

    fun searchDishes(
        serpViewModel: SerpViewModel,
        cyleRexQuery: String,
    ) {
        if (isCyleRexEnabled) {
            serpViewModel.onEvent(CyleRexTextChangedEvent(cyleRexQuery))
        }
    }

    fun configureCloseButton(
        searchOverlay: JESearchOverlay,
        isLoading: Boolean,
        resultStatus: Result.Status,
        hasFilters: Boolean,
        openOtherFiltersScreen: () -> Unit,
    ) {
        if (isCyleRexEnabled) {
            // The filter icon appears only after a successful load with no filters; for example,
            // while isLoading is true the icon is cleared instead.
            if (!isLoading && resultStatus == Result.Status.SUCCESS && !hasFilters) {
                searchOverlay.setCloseButtonImage(R.drawable.iconography_filter_active)
                searchOverlay.setCloseButtonClickListener {
                    onOtherFiltersClicked(
                        openOtherFiltersScreen
                    )
                }
            } else {
                // Image 0 and a do-nothing listener replace the earlier filter icon and action, so
                // a tap no longer opens filters.
                searchOverlay.setCloseButtonImage(0)
                searchOverlay.setCloseButtonClickListener { onNoOpClick() }
            }
        }
    }

    /**
     * This is the opposite default to CyleRexController.isFilterAllowed: with the flag off, the
     * result is false.
     */
    fun filterUnlessCyleRex(isAllowed: Boolean) = if (!isCyleRexEnabled) false else isAllowed

    fun showFragmentIfHidden(searchActivityFragmentManager: SerpFragmentHost) {
        // The overlay is shown only when it is missing, which avoids adding a second copy.
        if (isCyleRexEnabled && !searchActivityFragmentManager.hasCyleRexSuggestionsFragment()) {
            searchActivityFragmentManager.showDishSuggestionsOverlay()
        }
    }

    private fun onOtherFiltersClicked(openOtherFiltersScreen: () -> Unit) = openOtherFiltersScreen()

    private fun onNoOpClick() = Unit
}
