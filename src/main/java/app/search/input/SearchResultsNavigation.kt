package app.search.input

import androidx.activity.OnBackPressedCallback
import app.filter.RestaurantFilter
import app.search.GlobalFilterChangedEvent
import app.search.CyleRexClosedEvent
import app.search.PostcodeChangedEvent
import reader.Reader
import searchresults.SearchResultsViewHolder
import searchresults.SerpFragmentHost
import searchresults.isViewPresent
import searchresults.setUpToolbar

/**
 * Provides navigation-related actions for managing the flow and state of the search input screen.
 *
 * This object defines functions that encapsulate the logic for navigating between various fragments,
 * handling back button actions, and initializing the search input screen.
 */
object SearchResultsNavigation {
    /**
     * Creates a reader that tells whether the fragment host has back stack entries.
     *
     * @return A reader that takes a [SearchActivityInputContext] and returns `true` if there are back stack entries.
     */
    private fun getSearchVisibleAction(): Reader<SearchActivityInputContext, Boolean> = Reader.receiving {
        // True for any back stack entry. Decides both toolbar setup and whether back pops.
        searchActivityFragmentManager.hasBackStackEntries()
    }

    /**
     * Checks if the dish search suggestions fragment is currently visible.
     *
     * @param fragmentHost The [SerpFragmentHost] managing the fragments.
     * @return `true` if the dish search suggestions fragment is visible; `false` otherwise.
     */
    private fun isSearchVisible(
        fragmentHost: SerpFragmentHost
    ): Boolean = fragmentHost.getCyleRexSuggestionsFragment().isVisible

    /**
     * Creates a reader that determines if the search input should be considered "blocking",
     * meaning that it is either visible or navigable.
     *
     * @return A reader that takes a [SearchActivityInputContext] and returns `true` if the search input is blocking.
     */
    private fun getSearchBlockingAction(): Reader<SearchActivityInputContext, Boolean> = Reader.receiving {
        // Suggestions visibility is checked first; when it is true, the navigability check never
        // runs.
        isSearchVisible(fragmentHost = searchActivityFragmentManager) || isSearchNavigable(
            viewHolder,
            searchActivityFragmentManager
        )
    }

    /**
     * Creates a reader that resets the search when the search input is blocking, pops the back stack when
     * there are back stack entries, and finishes the Activity otherwise.
     *
     * @return A reader that takes a [SearchActivityInputContext] and handles the "away" action.
     */
    private fun getSearchAwayAction(): Reader<SearchActivityInputContext, Unit> = Reader.receiving {
        // The order sets precedence. A blocking search only resets on back, without popping or
        // finishing. Popping comes before finishing.
        if (getSearchBlockingAction().def(this)) {
            getSearchBackAction().def(this)
        } else if (getSearchVisibleAction().def(this)) {
            // Pops synchronously; the returned result is ignored.
            searchActivityFragmentManager.popBackStackImmediate()
        } else {
            createFinishAction().def(this)
        }
    }

    /**
     * Creates a reader that clears the global filters, the dish search and the search query.
     *
     * @return A reader that takes a [SearchActivityInputContext] and performs the back action.
     */
    private fun getSearchBackAction(): Reader<SearchActivityInputContext, Unit> = Reader.receiving {
        // Closes global filters and sets the filter to NONE, then clears dish search, emits a
        // scroll event and empties the query.
        viewModel.onEvent(GlobalFilterChangedEvent( checked = false, globalFilter = RestaurantFilter.NONE))
        cyleRexFeatureHandler.onCyleRexCleared(viewModel)
        viewModel.onEvent(CyleRexClosedEvent)
        viewModel.onEvent(PostcodeChangedEvent(""))
    }

    /**
     * && binds tighter than ||, so this is (refine, global filters and suggestions all hidden) ||
     * (refineContainer present and suggestions hidden). Both branches need the suggestions hidden.
     */
    private fun isNavigationBlocked(
        viewHolder: SearchResultsViewHolder,
        fragmentHost: SerpFragmentHost
    ): Boolean = !fragmentHost.getRefineFragment().isVisible && !fragmentHost.getGlobalFiltersFragment().isVisible && !isSearchVisible(fragmentHost) || viewHolder.refineContainer.isViewPresent(
    ) && !isSearchVisible(fragmentHost)

    /**
     * Checks if navigation is blocked while the search overlay is open.
     *
     * @param viewHolder The [SearchResultsViewHolder] containing the views.
     * @param fragmentHost The [SerpFragmentHost] managing the fragments.
     * @return `true` if navigation is blocked and the search overlay is open; `false` otherwise.
     */
    private fun isSearchNavigable(
        viewHolder: SearchResultsViewHolder,
        fragmentHost: SerpFragmentHost
    ): Boolean = isNavigationBlocked(viewHolder, fragmentHost) && viewHolder.searchOverlay.isOpen()

    /**
     * Creates a reader that handles the back press action for the search input. Depending on the current fragment's
     * visibility and whether the search input is navigable, this function either finishes the Activity or pops the appropriate fragment.
     *
     * @return A reader that takes a [SearchActivityInputContext] and handles the back press action.
     */
    fun getBackPressAction(): Reader<SearchActivityInputContext, Unit> =
        createSearchStartAction()
            .flatMap {
                // The toolbar step runs first on every press, using the back stack as it was
                // before any pop.
                getSearchAwayAction()
            }

    /**
     * Creates a reader that sets up the toolbar when the fragment host has back stack entries.
     *
     * @return A reader that takes a [SearchActivityInputContext] and defines the search start action.
     */
    private fun createSearchStartAction(): Reader<SearchActivityInputContext, Unit> =
        getSearchVisibleAction()
            .flatMap { hasBackStackEntries ->
                createVisibilityAction(hasBackStackEntries)
            }

    /**
     * Creates a reader responsible for finishing the search action.
     *
     * @return A reader that takes a [SearchActivityInputContext] and finishes the search action.
     */
    private fun createFinishAction(): Reader<SearchActivityInputContext, Unit> = Reader.receiving {
        // As task root, finishing leaves nothing of this task behind, so the home toggle is opened
        // before finishing.
        if (activity.isTaskRoot) {
            homeDispatcher.openToggle(activity, true)
        }
        activity.finish()
    }

    /**
     * Creates a reader that registers a back press callback running the back press action.
     *
     * @return A reader that takes a [SearchActivityInputContext] and registers the callback.
     */
    fun getResetAction(): Reader<SearchActivityInputContext, Unit> = Reader.receiving {
        // Enabled from creation, so back always goes through getBackPressAction. Tying the
        // callback to the activity removes it when the activity is destroyed.
        activity.onBackPressedDispatcher.addCallback(
            activity,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The reader is rebuilt on each press and reads current state from the
                    // registered context.
                    getBackPressAction().def(this@receiving)
                }
            }
        )
    }

    /**
     * Creates a reader that sets up the toolbar when there are back stack entries.
     *
     * @param hasBackStackEntries Whether the fragment host has back stack entries.
     * @return A reader that takes a [SearchActivityInputContext] and sets up the toolbar if needed.
     */
    private fun createVisibilityAction(hasBackStackEntries: Boolean): Reader<SearchActivityInputContext, Unit> = Reader.receiving {
        // When false, the toolbar is left unchanged.
        if (hasBackStackEntries) {
            setUpToolbar(viewHolder, activity)
        }
    }
}
