package app.menu.ui

import android.view.View
import android.view.ViewGroup

interface StickyHeaderListener {
    /**
     * Takes an adapter position. The decoration probes positions downward, toward 0.
     */
    fun isHeader(position: Int): Boolean

    /**
     * Create header view by the adapter position
     * @param position adapter position
     * @param parent parent view
     * @return the view of header
     */
    fun createHeaderView(position: Int, parent: ViewGroup): View
}
