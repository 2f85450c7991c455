/*
 * Bundles the views, view model, activity, fragment host, UI state, controllers, resources and
 * feature flag that each search screen render reads from.
 */
package app.serp.render

import android.content.res.Resources
import com.renvalio.serp.screen.ui.SearchResultsActivity
import cylerex.CyleRexController
import cylerex.CyleRexOverlayHandler
import featureflags2.ZalleFenFinderFlag
import app.serp.results.SerpViewModel
import searchresults.SearchActivityUiState
import searchresults.SearchResultsViewHolder
import searchresults.SerpFragmentHost
import utils.MenuItemMeasurer

/**
 * Renders destructure this class by position, so reordering or inserting properties shifts what
 * each lambda in SearchRenderFactory receives; new properties belong at the end.
 */
data class SearchActivityRenderContext(
    val viewHolder: SearchResultsViewHolder,
    val viewModel: SerpViewModel,
    val activity: SearchResultsActivity,
    val searchActivityFragmentManager: SerpFragmentHost,
    val uiState: SearchActivityUiState,
    val cyleRexFeatureHandler: CyleRexController,
    val predictiveCyleRexFeatureHandler: CyleRexOverlayHandler,
    val resources: Resources,
    val menuItemMeasurer: MenuItemMeasurer,
    val zalleFenFinderOnSerpFeature: ZalleFenFinderFlag
)
