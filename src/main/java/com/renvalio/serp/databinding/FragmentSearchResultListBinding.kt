/*
 * Looks up the views of the search result list layout once and holds them as typed fields. bind is
 * the only way to build it; the ids of the back button and the error panel come from the app
 * module's R, and the rest from this module's.
 */
package com.renvalio.serp.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renvalio.serp.R
import com.renvalio.app.R as AppR

/** Views of fragment_search_result_list: the results list, its empty state and the error panel. */
class FragmentSearchResultListBinding private constructor(
    val root: View,
    val backButton: View,
    val swipeRefresh: SwipeRefreshLayout,
    val recyclerSerp: RecyclerView,
    val emptyState: View,
    val emptyImage: ImageView,
    val emptyText: TextView,
    val errorState: ErrorState,
) {
    /** The error panel: a title, a message and a link back to all results. */
    class ErrorState(val root: View, val title: TextView, val message: TextView, val link: TextView)

    companion object {
        /**
         * Lets Java callers call bind on the class.
         */
        @JvmStatic
        fun bind(root: View) = FragmentSearchResultListBinding(
            root,
            root.findViewById(AppR.id.back_button),
            root.findViewById(R.id.swipe_container),
            root.findViewById(R.id.recycler_serp),
            root.findViewById(R.id.serp_empty_or_error),
            root.findViewById(R.id.serp_empty_or_error_image),
            root.findViewById(R.id.serp_empty_or_error_text),
            root.findViewById<View>(AppR.id.error_state).let {
                // The panel's children are looked up inside the error_state view, not the whole
                // root.
                ErrorState(it, it.findViewById(AppR.id.error_state_title), it.findViewById(AppR.id.error_state_message), it.findViewById(AppR.id.error_state_link))
            },
        )
    }
}
