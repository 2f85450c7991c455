/*
 * Builds the grid layout managers for the restaurant results list. The card manager reports
 * restaurant impressions to the view model after each layout pass. Its span lookup decides how
 * wide each item is: items of view types 1 and 3 take a whole row, while the rest share a row one
 * span each. The placeholder manager is a plain grid with no extra behaviour.
 */
package com.renvalio.serp.restaurantslist.ui

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import filters.RestaurantListAdapter
import app.serp.results.SerpViewModel
import app.search.RestaurantImpressionEvent

object RestaurantCardsLayoutManagerProvider {

    fun createRestaurantCardsGridLayoutManager(
        context: Context?,
        spanCount: Int,
        recyclerView: RecyclerView,
        serpViewModel: SerpViewModel
    ): GridLayoutManager {
        val gridLayoutManager = object : GridLayoutManager(context, spanCount) {
            // This runs on every layout pass, so a restaurant that stays on screen is reported
            // again each time the list is laid out.
            override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
                super.onLayoutChildren(recycler, state)

                // When no child is visible, both finders return -1, which gives the single index
                // -1; the i >= 0 check drops it.
                for (i in findFirstVisibleItemPosition()..findLastVisibleItemPosition()) {
                    recyclerView.adapter?.let { adapter ->
                        if (adapter.itemCount > i && i >= 0) {
                            (adapter as RestaurantListAdapter).getItemKey(i)
                                .map { screenItem ->
                                    if (screenItem is DisplayRestaurant) {
                                        serpViewModel.onEvent(RestaurantImpressionEvent(screenItem.id, i.toLong()))
                                    }
                                }
                        }
                    }
                }
            }

            // A first item of view type 2 means the list holds no restaurant cards
            fun hasRestaurantItems(adapter: RestaurantListAdapter): Boolean {
                return adapter.itemCount > 0 && adapter.getItemViewType(0) != 2
            }
        }

        // The lookup reads recyclerView.adapter each time it is called, so it follows whatever
        // adapter is attached at that moment.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val adapter = recyclerView.adapter
                // Any other adapter, or a list whose first item is of view type 2, gives every
                // position one span.
                return if (adapter is RestaurantListAdapter
                    && gridLayoutManager.hasRestaurantItems(adapter)
                ) {
                    try {
                        // View types 1 and 3 take the whole row
                        when (adapter.getListItem(position).viewType) {
                            // With spanCount 3, an item of type 1 gets a span of 3 and fills its
                            // row by itself.
                            1 -> spanCount
                            3 -> spanCount
                            else -> 1
                        }
                    } catch (exception: Exception) {
                        // If reading the item throws, the position falls back to one span.
                        1
                    }
                } else {
                    1
                }
            }
        }
        return gridLayoutManager
    }

    fun createRestaurantPlaceholdersGridLayoutManager(
        context: Context,
        spanCount: Int
    ): GridLayoutManager {
        return object : GridLayoutManager(context, spanCount) {}
    }
}
