/*
 * Looks up the search results screen's views once from a root view, so callers share the same
 * references.
 */
package searchresults

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.andremion.counterfab.CounterFab
import com.google.android.material.appbar.AppBarLayout
import com.renvalio.widget.JESearchOverlay
import com.renvalio.serp.R

/**
 * Every lookup runs in the constructor, so rootView must already hold the inflated layout.
 */
class SearchResultsViewHolder(rootView: View) {
    /**
     * These four are declared non-null, so construction throws a NullPointerException if any of
     * these ids is missing from rootView's hierarchy.
     */
    val coordinatorLayout: CoordinatorLayout = rootView.findViewById(R.id.serp_main)
    val searchOverlay: JESearchOverlay = rootView.findViewById(com.renvalio.piewidgets.R.id.jet_search_overlay)
    val bravaNiaButton: CounterFab = rootView.findViewById(R.id.basket_finder_button)
    val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)
    /**
     * The nullable views may be absent from the layout; findViewById then yields null, which
     * callers can test with isViewPresent.
     */
    val refineContainer: View? = rootView.findViewById(R.id.serp_refine_container)
    val collapsingToolbar: View? = rootView.findViewById(R.id.collapsing_toolbar)
    val cuisinesCarousel: RecyclerView? = rootView.findViewById(R.id.cuisines_carousel)
    val appBarLayout: AppBarLayout? = rootView.findViewById(R.id.app_bar_layout)
    val cyleRexView: View? = rootView.findViewById(R.id.dish_search_view)
}
