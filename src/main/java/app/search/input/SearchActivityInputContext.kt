/*
 * Bundles the view holder, view model, activity, UI state, fragment host, CyleRexController and
 * ToggleNavigator into one value. SearchResultsNavigation's Reader actions receive this value as
 * their receiver.
 */
package app.search.input

import app.checkout.di4.ToggleNavigator
import app.serp.results.SerpViewModel
import cylerex.CyleRexController
import com.renvalio.serp.screen.ui.SearchResultsActivity
import searchresults.SearchActivityUiState
import searchresults.SerpFragmentHost
import searchresults.SearchResultsViewHolder

data class SearchActivityInputContext(
    val viewHolder: SearchResultsViewHolder,
    val viewModel: SerpViewModel,
    val activity: SearchResultsActivity,
    val uiState: SearchActivityUiState,
    val searchActivityFragmentManager: SerpFragmentHost,
    val cyleRexFeatureHandler: CyleRexController,
    val homeDispatcher: ToggleNavigator,
)
