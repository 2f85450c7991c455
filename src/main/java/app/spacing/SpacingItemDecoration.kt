/*
 * Gives each grid item outer spacing on sides touching the grid edge and smaller inner spacing on
 * sides facing a neighbour. For every offset request, getItemOffsets asks a position resolver for
 * the item's row, edge flags and whether a row follows. The default resolver is
 * getItemPositionInfo. getItemOffsets then sets the four insets and lets a per-view-type hook
 * adjust them. The default resolver walks the adapter from item 0 using the GridLayoutManager's
 * span sizes, and requires that layout manager to be attached.
 */
package app.spacing

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.crashlog.CrashReporter
import com.renvalio.app.design.R

/**
 * With the default innerSpacing of edgeSpacing / 2, each neighbour adds half the gap. An
 * edgeSpacing of 32 px gives 16 px per side and a 32 px gap between items, matching the outer
 * margin. spanCount is only the fallback span size passed to the resolver, not the grid's column
 * count.
 */
@Suppress("MagicNumber")
class SpacingItemDecoration(
    resources: Resources,
    private val crashLogger: CrashReporter,
    private val edgeSpacing: Int = resources.getDimensionPixelSize(R.dimen.grid_16),
    private val innerSpacing: Int = edgeSpacing / 2,
    private val spanCount: Int = 1,
    private val positionInfoResolver: (RecyclerView, Int, Int, CrashReporter) -> ItemPositionInfo =
        Companion::getItemPositionInfo,
    private val insetOverriderForViewType: (Int, ItemPositionInfo, Rect) -> Unit = { _, _, _ ->

    }
) : RecyclerView.ItemDecoration() {

    // Without an adapter, or with NO_POSITION, the method returns early and outRect keeps the
    // values it came in with.
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        val viewType = adapter.getItemViewType(position)
        // For a position it cannot place, the default resolver returns EMPTY. Its row of -1 and
        // false flags give inner top, left and right spacing and an edge bottom.
        val positionInfo = positionInfoResolver(parent, position, spanCount, crashLogger)

        // The top edge goes only to row 0 and the bottom edge only where no further row exists, so
        // the first and last rows get the full outer margin.
        outRect.top = if (positionInfo.row == 0) edgeSpacing else innerSpacing
        outRect.left = if (positionInfo.isLeftMost) edgeSpacing else innerSpacing
        outRect.bottom = if (positionInfo.hasRowBelow) innerSpacing else edgeSpacing
        outRect.right = if (positionInfo.isRightMost) edgeSpacing else innerSpacing

        // Runs last so it can overwrite any side set above.
        insetOverriderForViewType(viewType, positionInfo, outRect)
    }

    // Row and column are zero-based; column is the span offset where the item starts, not its
    // index within the row.
    data class ItemPositionInfo(
        val row: Int,
        val column: Int,
        val isLeftMost: Boolean,
        val isRightMost: Boolean,
        val hasRowBelow: Boolean
    ) {
        companion object {
            val EMPTY = ItemPositionInfo(-1, -1, false, false, false)
        }
    }

    companion object {

        /**
         * Recomputes from item 0 on every call, so the cost grows with position. With 2 spans and
         * three items of span 1, item 0 is row 0 col 0 and left-most, and item 1 is col 1 and
         * right-most. Item 2 wraps to row 1 col 0 and has no row below.
         */
        fun getItemPositionInfo(
            recyclerView: RecyclerView,
            position: Int,
            defaultSpanCount: Int,
            eventLogger: CrashReporter
        ): ItemPositionInfo {
            // Throws if no layout manager is set or if it is not a GridLayoutManager.
            val layoutManager = recyclerView.layoutManager?.let { it as? GridLayoutManager }
                ?: throw IllegalStateException("Please use ${GridLayoutManager::class.simpleName}")
            val gridLayoutSpanCount = layoutManager.spanCount
            // defaultSpanCount is used only when the lookup itself is null.
            fun spanSize(position: Int) = layoutManager.spanSizeLookup?.getSpanSize(position) ?: defaultSpanCount

            var col = 0
            var row = 0
            val itemCount = recyclerView.adapter?.itemCount ?: 0
            if (itemCount > 0) {
                for (viewHolderPosition in 0 until itemCount) {
                    val numberOfColumnsTaken = spanSize(viewHolderPosition)

                    // An item that does not fit in the remaining columns starts a new row.
                    if (col > 0 && col + numberOfColumnsTaken > gridLayoutSpanCount) {
                        row += 1
                        col = 0
                    }

                    val isLeftMost: Boolean
                    val isRightMost: Boolean

                    // A full-width item touches both edges; if it followed other items, the wrap
                    // check above has already moved it to column 0.
                    if (numberOfColumnsTaken == gridLayoutSpanCount) {
                        isLeftMost = true
                        isRightMost = true
                    } else {
                        isLeftMost = col == 0
                        isRightMost = col + numberOfColumnsTaken == gridLayoutSpanCount
                    }

                    // hasRowBelow is found by looking ahead from this item's starting column and
                    // row through the items after it.
                    if (viewHolderPosition == position) {
                        return ItemPositionInfo(
                            row = row,
                            column = col,
                            isLeftMost = isLeftMost,
                            isRightMost = isRightMost,
                            hasRowBelow = hasRowBreakAfter(
                                position,
                                itemCount,
                                col,
                                row,
                                gridLayoutSpanCount,
                                ::spanSize
                            )
                        )
                    }

                    // The walk also moves to a new row when an item ends exactly at the last
                    // column.
                    if (isRightMost) {
                        row += 1
                        col = 0
                    } else {
                        col += numberOfColumnsTaken
                    }
                }
            }
            // Reached only when position lies outside 0 until itemCount, including an empty
            // adapter; the failure is reported rather than thrown.
            eventLogger.recordException(
                IllegalStateException(
                    "Failed to resolve ItemPositionInfo ${
                        mapOf(
                            "position" to position,
                            "itemCount" to itemCount,
                            "spanCount" to gridLayoutSpanCount,
                            "defaultSpanCount" to defaultSpanCount
                        )
                    }"
                )
            )
            return ItemPositionInfo.EMPTY
        }

        /**
         * Replays the walk from index, starting at the item's column offset, and stops once a row
         * break occurs or the items run out. A row that fills exactly breaks only if more items
         * follow, so a full last row reports no row below.
         */
        private fun hasRowBreakAfter(
            index: Int,
            itemCount: Int,
            accumulated: Int,
            row: Int,
            spanCount: Int,
            spanSizeAt: (Int) -> Int,
        ): Boolean {
            var localAccumulated = accumulated
            var localRow = row
            var viewHolderPosition = index
            while (viewHolderPosition < itemCount && localRow == row) {
                localAccumulated += spanSizeAt(viewHolderPosition)
                val isLast = viewHolderPosition == itemCount - 1
                // With 2 spans and three items of span 1, index 1 starts at column 1, and 1 + 1 =
                // 2 equals spanCount. Another item follows, so a break is found and the result is
                // true. Going past spanCount always counts as a break, even on the last item.
                if (localAccumulated == spanCount && !isLast || localAccumulated > spanCount) {
                    localAccumulated = 0
                    localRow += 1
                }
                viewHolderPosition += 1
            }
            return localRow != row
        }
    }
}
