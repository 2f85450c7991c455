/*
 * Turns each search result into updates for the search overlay, app bar, keyboard, suggestions
 * fragment and basket indicator. Every render is a Reader over SearchActivityRenderContext that
 * does nothing until it is applied to a context. observeResultsRender registers an observer on the
 * view model's results. Each result that carries data is turned into one combined reader, which is
 * then applied. The result's cyleRexActivated and cyleRexSuggestionsActivated flags choose which
 * branch each render takes, and several renders read the overlay's current state when they run.
 */
package app.serp.render

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.renvalio.serp.R
import com.renvalio.serp.cylerex.BlockableAppBarLayoutBehavior
import reader.Reader
import reader.Reader.Companion.asFunction
import reader.Reader.Companion.compose
import reader.Reader.Companion.of
import reader.ReaderCombiner
import app.serp.results.Result
import app.serp.results.Result.Status
import app.serp.results.SerpResult
import searchresults.isViewPresent
import app.keyboard.KeyboardUtils

object SearchRenderFactory {

    /**
     * Applying this reader only registers the observer, with the activity as owner; the renders
     * below run later, once per emitted result.
     */
    fun observeResultsRender(): Reader<SearchActivityRenderContext, Unit> = asFunction { context ->
        context.viewModel.results.observe(context.activity) { result ->
            applyResults(context, result)
        }
    }

    private fun applyResults(context: SearchActivityRenderContext, result: Result<SerpResult>) {
        // Results without data skip every render, so the overlay, app bar and focus stay as they
        // were; status reaches only the close button configuration.
        if (result.data != null) {
            Reader.apply(predictiveResultsRenderOf(result.data, result.status), context)
        }
    }

    /**
     * Rebuilt for every result, because each sub-render captures that result's flags and strings.
     */
    private fun predictiveResultsRenderOf(serpResult: SerpResult, status: Status): Reader<SearchActivityRenderContext, Unit> =
        ReaderCombiner.reduce {
            // cyleRexActivated drives the overlay and app bar, while
            // cyleRexSuggestionsActivated drives focus, the close button and the basket
            // indicator.
            listOf(
                of(nestedVisibilityRenderOf(serpResult.cyleRexActivated)),
                of(appBarCollapseRenderOf(serpResult.cyleRexActivated)),
                of(queryRenderOf(serpResult.cyleRexUserInput, serpResult.filterByNameQuery)),
                of(focusRenderOf(serpResult.cyleRexSuggestionsActivated)),
                of(
                    filtersRenderOf(
                        serpResult.cyleRexSuggestionsActivated, status,
                        serpResult.displayRestaurants.isEmpty()
                    )
                ),
                of(indicatorRenderOf(serpResult.cyleRexSuggestionsActivated))
            )
        }


    /**
     * Opens the overlay from the bounds of the given menu view; with no view it opens in place and
     * sets ignoreSearchOverlayFocusChange first.
     */
    private fun overlayViewRenderOf(view: View?): Reader<SearchActivityRenderContext, Unit> = asFunction { (viewHolder, _, _, _, uiState, _, _, _, menuItemMeasurer) ->
        val searchOverlay = viewHolder.searchOverlay
        if (view != null) {
            searchOverlay.openFrom(menuItemMeasurer.viewBounds(view))
        } else {
            uiState.ignoreSearchOverlayFocusChange = true
            searchOverlay.open()
        }
    }

    /**
     * The overlay's open state is read when this reader is applied, not when it is built, so the
     * choice reflects the overlay at that moment.
     */
    private fun nestedVisibilityRenderOf(visible: Boolean): Reader<SearchActivityRenderContext, Unit> =
        compose(filtersEnabled()) { filtersEnabled ->
            of(visibilityRenderOf(visible, filtersEnabled))
        }

    private fun searchViewRender(): Reader<SearchActivityRenderContext, Unit> =
        compose(refineMenuView()) { searchView: View? ->
            of(overlayViewRenderOf(searchView)) }

    /**
     * Prefers the refine menu item and falls back to the filter-by-name item; it yields null when
     * neither is found, which makes the overlay open without an anchor.
     */
    private fun refineMenuView(): Reader<SearchActivityRenderContext, View?> = asFunction { (_, _, activity) ->
        activity.findViewById<View>(R.id.menu_refine) ?: activity.findViewById<View>(R.id.menu_filter_by_name)
    }

    /**
     * Acts only on a mismatch: visible=true with a closed overlay opens it, and visible=false with
     * an open overlay closes it. The two matching cases do nothing, so an already open overlay is
     * not reopened.
     */
    private fun visibilityRenderOf(visible: Boolean, filterEnabled: Boolean): Reader<SearchActivityRenderContext, Unit> =
        if (visible && !filterEnabled) searchViewRender() else if (!visible && filterEnabled) closeOverlayRender() else asFunction { }

    /**
     * searchQuery receives the result's cyleRexUserInput and userInput receives its
     * filterByNameQuery, and pickSearchQuery chooses between them.
     */
    private fun queryRenderOf(searchQuery: String, userInput: String): Reader<SearchActivityRenderContext, Unit> =
            asFunction { (viewHolder, _, _, searchActivityFragmentManager, _, cyleRexController, searchOverlayCyleRexController) ->
                val searchOverlay = viewHolder.searchOverlay
                val filterByName = searchOverlayCyleRexController.filterUnlessCyleRex(!searchActivityFragmentManager.getCyleRexSuggestionsFragment().isVisible)
                val empty = searchOverlay.searchView.query.isEmpty()
                // A non-empty query is kept, and only replaced when filterUnlessCyleRex returns
                // true for a hidden suggestions fragment.
                if (empty || filterByName) {
                    val query = cyleRexController.pickSearchQuery(searchQuery, userInput)
                    searchOverlay.setQuery(query, false)
                }
            }

    private fun filtersEnabled(): Reader<SearchActivityRenderContext, Boolean> = asFunction { (viewHolder) ->
        viewHolder.searchOverlay.isOpen()
    }

    /**
     * Keyboard, overlay focus and suggestions fragment move together: showing suggestions raises
     * all three, and hiding them lowers all three.
     */
    private fun focusRenderOf(visible: Boolean): Reader<SearchActivityRenderContext, Unit> = asFunction { (viewHolder, _, activity,
                                                                                                  searchActivityFragmentManager, uiState, _, predictiveCyleRexFeatureHandler) ->
        val searchOverlay = viewHolder.searchOverlay

        if (visible) {
            KeyboardUtils.showKeyboard(activity.applicationContext)
            // Set before requestFocus, so the flag is already true when focus moves to the
            // overlay.
            uiState.ignoreSearchOverlayFocusChange = true
            searchOverlay.requestFocus()
            predictiveCyleRexFeatureHandler.showFragmentIfHidden(searchActivityFragmentManager)
        } else {
            KeyboardUtils.hideKeyboard(searchOverlay)
            searchOverlay.clearFocus()
            predictiveCyleRexFeatureHandler.dismissFragmentIfActive(searchActivityFragmentManager)
        }
    }

    /**
     * With the flag on, active suggestions refresh the basket, and inactive ones call
     * requestBravaNia.
     */
    private fun indicatorRenderOf(visible: Boolean): Reader<SearchActivityRenderContext, Unit> = asFunction { (_, _, _, searchActivityFragmentManager, _, _, _, _, _, zalleFenFinderOnSerpFeature) ->
        val fragment = searchActivityFragmentManager.getZalleFenFinderIndicatorFragment()
        // Feature disabled: builds an empty render that is never applied
        if (!zalleFenFinderOnSerpFeature.isEnabled()) asFunction { _: SearchActivityRenderContext -> } else {
            if (visible) {
                fragment.refreshBasket()
            } else {
                fragment.requestBravaNia()
            }
        }
    }

    /**
     * Gives the close button the active close icon, and a click runs clearSearch on the overlay's
     * search view.
     */
    private fun searchOverlayCloseRender(): Reader<SearchActivityRenderContext, Unit> = asFunction { (viewHolder) ->
        val searchOverlay = viewHolder.searchOverlay
        val searchView = searchOverlay.searchView
        searchOverlay.setCloseButtonImage(com.renvalio.app.design.R.drawable.iconography_close_active)
        searchOverlay.setCloseButtonClickListener { closeView -> clearSearch(searchView, closeView) }
    }

    /**
     * Empties the query with submit set to true, then requests focus so the field stays active.
     */
    private fun clearSearch(searchView: SearchView, view: View) {
        searchView.setQuery("", true)
        searchView.requestFocus()
    }

    /**
     * visible here is cyleRexSuggestionsActivated; when it is false, configureCloseButton sets up
     * the close button instead.
     */
    private fun filtersRenderOf(visible: Boolean, status: Status, emptySerp: Boolean): Reader<SearchActivityRenderContext, Unit> =
            if(visible)
                searchOverlayCloseRender()
            else
                otherFiltersRender(status, emptySerp)

    private fun otherFiltersRender(status: Status, emptySerp: Boolean): Reader<SearchActivityRenderContext, Unit> = asFunction { (viewHolder, _, _, searchActivityFragmentManager, _,
                                                                                    _, predictiveCyleRexFeatureHandler) ->
        val searchOverlay = viewHolder.searchOverlay
        // A filter counts as applied when isViewPresent reports the refine container present.
        val isFilterApplied = viewHolder.refineContainer.isViewPresent()

        // The fragment host's showGlobalFiltersOverlay is passed as a bound reference for
        // configureCloseButton to call.
        predictiveCyleRexFeatureHandler.configureCloseButton(searchOverlay, isFilterApplied, status, emptySerp, searchActivityFragmentManager::showGlobalFiltersOverlay)
    }

    /**
     * Inverts the flag: cyleRexActivated=true collapses the app bar and disables its scrolling,
     * and false expands it and enables scrolling.
     */
    private fun appBarCollapseRenderOf(visible: Boolean): Reader<SearchActivityRenderContext, Unit> =
        appBarExpandRender(!visible)

    private fun closeOverlayRender(): Reader<SearchActivityRenderContext, Unit> =
        asFunction { (viewHolder) ->
            val searchOverlay = viewHolder.searchOverlay
            searchOverlay.close()
        }
    private fun appBarExpandRender(expanded: Boolean): Reader<SearchActivityRenderContext, Unit> =
        asFunction { (viewHolder) ->
            val appBar = viewHolder.appBarLayout ?: return@asFunction
            appBar.setExpanded(expanded, true)

            // Precondition: the app bar's layout params must be CoordinatorLayout params holding a
            // BlockableAppBarLayoutBehavior, or these casts throw.
            val layoutParams = appBar.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = layoutParams.behavior as BlockableAppBarLayoutBehavior
            behavior.setScrollEnabled(expanded)
        }

}
