/*
 * Adds horizontal spacing to grid items. The outer columns get spacing on their outer edge, and
 * positions of the two listed view types get a fixed inset on both sides. rebuildPositions caches
 * these full-width positions, and getItemOffsets only reads that cache. Call rebuildPositions
 * again whenever the adapter's items change.
 */
package app.serp.display

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.LazyThreadSafetyMode.NONE

public class SpacingItemDecoration(private val spanCount: Int, private val spacing: Int) : RecyclerView.ItemDecoration() {

    /**
     * Filled in ascending order, which positionInSection relies on when it takes the last smaller
     * entry.
     */
    private val fullWidthPositions: ArrayList<Int> = ArrayList()
    private val positionSpans: MutableMap<Int, Int> = mutableMapOf()

    // full-width view types and the horizontal inset they get
    private val viewTypeSpans = mapOf(
        3 to 0,
        1 to spacing
    )

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        // Lazy so the index is computed only for multi-column items that reach the column checks.
        val sectionIndex by lazy(NONE) { positionInSection(position) }
        if (position in fullWidthPositions) {
            // we treat full width items as their own separate section
            outRect.left = positionSpans.getValue(position)
            outRect.right = positionSpans.getValue(position)
        } else if (spanCount == 1) {
            outRect.left = spacing
            outRect.right = spacing
        } else if (isFirstColumn(sectionIndex)) {
            outRect.left = spacing
        } else if (isLastColumn(sectionIndex)) {
            outRect.right = spacing
        }
    }

    private fun positionInSection(position: Int): Int {
        // get the index in the section for a given absolute position
        // re-set the layout index to be relative to this section
        val precedingTypeIndex = fullWidthPositions.findLast { it < position } ?: -1
        val startStep = precedingTypeIndex + 1 // skip the full-width item

        return position - startStep
    }

    private fun isFirstColumn(index: Int): Boolean = index % spanCount == 0

    private fun isLastColumn(index: Int): Boolean = index % spanCount == spanCount - 1

    /**
     * Clearing first drops positions left from a previous adapter. An empty adapter leaves both
     * caches empty.
     */
    public fun rebuildPositions(newAdapter: RecyclerView.Adapter<*>) {
        fullWidthPositions.clear()
        positionSpans.clear()
        val itemCount = newAdapter.itemCount
        if (itemCount > 0) {
            (0 until itemCount).forEach { position ->
                val viewType = newAdapter.getItemViewType(position)
                if (viewTypeSpans.containsKey(viewType)) {
                    fullWidthPositions.add(position)
                    positionSpans[position] = viewTypeSpans.getValue(viewType)
                }
            }
        }
    }
}
