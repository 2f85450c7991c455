/*
 * Routes options-menu selections on the search results screen to navigation, overlays or view
 * model events. The result is true only when home is pressed with no fragment back-stack entries,
 * after the activity's back handling has run.
 */
package app.search.input

import android.view.MenuItem
import app.search.CyleRexOpenedEvent
import app.search.FilterDialogOpenedEvent
import app.serp.results.SerpViewModel
import com.renvalio.serp.R
import com.renvalio.serp.screen.ui.SearchResultsActivity
import searchresults.SearchResultsViewHolder
import searchresults.SerpFragmentHost
import searchresults.setUpToolbar

internal object MenuItemHandler {
    fun handleMenuItem(
        menuItem: MenuItem,
        viewHolder: SearchResultsViewHolder,
        viewModel: SerpViewModel,
        activity: SearchResultsActivity,
        searchActivityFragmentManager: SerpFragmentHost
    ): Boolean = when (menuItem.itemId) {
        android.R.id.home -> {
            setUpToolbar(viewHolder, activity)

            // When entries remain, it returns false and leaves the back navigation to other
            // handling.
            if (!searchActivityFragmentManager.hasBackStackEntries()) {
                activity.onBackPressed()
                true
            } else {
                false
            }
        }
        // Opens the global filters overlay and reports FilterDialogOpenedEvent, but still returns
        // false.
        R.id.menu_refine -> {
            searchActivityFragmentManager.showGlobalFiltersOverlay()
            viewModel.onEvent(FilterDialogOpenedEvent)
            false
        }
        R.id.menu_filter_by_name -> {
            viewModel.onEvent(CyleRexOpenedEvent)
            false
        }
        else -> false
    }
}
