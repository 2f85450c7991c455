/*
 * Scrolls a menu list, and may collapse its bottom sheet, in response to a reported visible
 * position. onVisiblePosition first drops positions it should ignore. It then collapses an
 * expanded sheet and hands off to updateScroll, which picks a target item and a snap mode.
 * findStickyHeader locates header-like items, and canFitItems compares a pixel estimate against
 * the list's measured height. Two reusable TopSmoothScroller instances do the scrolling, one
 * snapping to start and one to end; scheduleScroll starts one only while it holds no target.
 */
package app.menu.ui

import android.content.Context
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller.SNAP_TO_END
import androidx.recyclerview.widget.LinearSmoothScroller.SNAP_TO_START
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.app.design.R
import com.renvalio.widget.AnchorBottomSheetBehavior
import menu.display.DisplayItem

class MenuListScroller(
    private val recyclerView: RecyclerView,
    private val coordinatorLayout: CoordinatorLayout,
    private val behaviour: AnchorBottomSheetBehavior<*>,
    private val context: Context,
) {
    /**
     * Each scroller is reused across calls, so its targetPosition doubles as a busy flag checked
     * in scheduleScroll.
     */
    private val startScroller = TopSmoothScroller(context, SNAP_TO_START)

    private val endScroller = TopSmoothScroller(context, SNAP_TO_END)

    /**
     * Throws ClassCastException at construction if the RecyclerView has no LinearLayoutManager.
     */
    private val layoutManager = recyclerView.layoutManager as LinearLayoutManager

    /**
     * Read once on first use; later size changes of the list are not seen.
     */
    private val recyclerHeight by lazy {
        recyclerView.measuredHeight
    }

    private val grid64Dimen by lazy {
        context.resources.getDimensionPixelSize(R.dimen.grid_64)
    }

    /**
     * Example: if these resolve to 64 and 48 px and the list is 300 px tall, 3 items need 64 + 2 *
     * 48 = 160 px, which is under 300, so they fit.
     */
    private val grid48Dimen by lazy {
        context.resources.getDimensionPixelSize(R.dimen.grid_48)
    }

    private var scrollDelayMs = SHORT_RECYCLER_SCROLL_DELAY_MS

    // Check if the header and the remaining items fit within the RecyclerView's measured height
    private fun canFitItems(size: Int) = grid64Dimen + grid48Dimen * (size - 1) < recyclerHeight

    /**
     * The collapse is posted rather than applied at once, and is skipped when the sheet is already
     * collapsed.
     */
    private fun collapseSheetWithDelay() {
        if (behaviour.state != STATE_COLLAPSED) {
            coordinatorLayout.postDelayed({
                collapseSheet()
            }, SHORT_RECYCLER_SCROLL_DELAY_MS)
        }
    }

    private fun collapseSheet() {
        behaviour.state = STATE_COLLAPSED
    }

    /**
     * Returns the first index at or after from holding a ModifierHeader, VariationHeader or
     * QuantityModifier, or -1. Example: for [Item, ModifierHeader, Item], from 0 gives 1 and from
     * 2 gives -1.
     */
    private fun findStickyHeader(from: Int, dataSet: List<DisplayItem>): Int {
        dataSet
            .mapIndexed { index, item -> index to item }
            .filter { index ->
                index.first >= from
            }
            .forEach { item ->
                if (item.second is DisplayItem.ModifierHeader ||
                    item.second is DisplayItem.VariationHeader ||
                    item.second is DisplayItem.QuantityModifier
                ) {
                    return item.first
                }
            }
        return -1
    }

    // Check if the specified range to scroll to is visible on screen
    private fun isRangeVisible(position: Int, range: Int): Boolean {
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        return position >= first && range <= last
    }

    // Check if the layout manager reports no visible items
    private fun noItemsVisible(): Boolean {
        // RecyclerView's find methods return -1 when nothing is laid out.
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        return first == -1 && last == -1
    }

    // Start the scroller after a delay, unless it already has a target position
    private fun scheduleScroll(position: Int, scroller: TopSmoothScroller) {
        // A target other than -1 means this scroller is still pending or running, so the new
        // request is dropped.
        if (scroller.targetPosition == -1) {
            scroller.targetPosition = position
            recyclerView.postOnAnimationDelayed({ startScroll(scroller) }, scrollDelayMs)
        }
    }

    private fun startScroll(scroller: TopSmoothScroller) {
        layoutManager.startSmoothScroll(scroller)
    }

    // Look back for the nearest header and check whether it is still incomplete
    private fun isCurrentHeaderHidden(position: Int, dataSet: List<DisplayItem>): Boolean {
        (position downTo 0)
            .forEach { index ->
                val item = dataSet[index]
                // Only the nearest preceding header counts; with none before position the result
                // is false. position must be below dataSet.size.
                when (item) {
                    is DisplayItem.VariationHeader ->
                        return !item.isComplete

                    is DisplayItem.ModifierHeader ->
                        return !item.isComplete
                    else -> Unit
                }
            }
        return false
    }

    // Look back for a modifier header without minimum choices that comes before any variation header
    private fun isFirstSectionHeader(position: Int, dataSet: List<DisplayItem>): Boolean {
        (position downTo 0)
            .forEach { index ->
                val item = dataSet[index]
                // A ModifierHeader with minChoices above 0 does not stop the search, so the walk
                // continues further back.
                when (item) {
                    is DisplayItem.ModifierHeader ->
                        if (item.minChoices == 0) return true

                    is DisplayItem.VariationHeader ->
                        return false
                    else -> Unit
                }
            }
        return false
    }

    private fun isSheetExpanded() = behaviour.state == STATE_EXPANDED

    /**
     * Chooses where to scroll from the next header-like item at or after position and the one
     * after it.
     */
    private fun updateScroll(position: Int, dataSet: List<DisplayItem>) {
        // 查找当前位置能能找到的 item 可能是 ModifierHeader, VariationHeader or QuantityModifier2
        val headerPosition = findStickyHeader(position, dataSet)
        // With no header ahead, the list is aligned so its last item sits at the bottom.
        if (headerPosition == -1) { // 不存在任意一种 item
            scheduleScroll(dataSet.size - 1, endScroller) // 那直接滚动到最后一个 item 就好了
        } else { // 当前位置有粘连的 item
            // 如果粘连的 item 往后没有其他的 item 了
            val nextHeaderPosition = findStickyHeader(headerPosition + 1, dataSet)
            // This is the last section, so it is shown whole only if header plus remaining rows
            // fit.
            if (nextHeaderPosition == -1) {
                // 检查下最后一个 item 和当前 item 能不能都显示在可视范围内
                if (canFitItems(dataSet.size - headerPosition)) {
                    // 能，滚动到最后一个 item 的位置
                    scheduleScroll(dataSet.size - 1, endScroller)
                } else {
                    // 不能，滚动到当前的 item 的位置
                    scheduleScroll(headerPosition, startScroller)
                }
            } else { // 在当前的 item 的位置往后还能找到最靠近的 item
                // Example: headers at 2 and 7 need 64 + 4 * 48 = 256 px under the dimens above.
                val canFitItems = canFitItems(nextHeaderPosition - headerPosition)
                if (canFitItems) { // 这两个 item 能显示在可视范围内
                    val isVisible = isRangeVisible(headerPosition, nextHeaderPosition)
                    if (!isVisible) {
                        // Aligns the row just before the next header with the bottom edge, so the
                        // whole current section shows.
                        scheduleScroll(nextHeaderPosition - 1, endScroller)
                    }
                } else if (!canFitItems) { // 两个 item 不能显示在可视范围内
                    // The section is too tall to fit, so its header is aligned with the top
                    // instead.
                    scheduleScroll(headerPosition, startScroller)
                }
            }
        }
    }

    /**
     * Guards run in this order, and any of them ends the call without scrolling or collapsing: a
     * position of -1, an empty layout, an incomplete nearest header, and an optional first
     * section.
     */
    fun onVisiblePosition(position: Int, dataSet: List<DisplayItem>) {
        if (position == -1) {
            return
        }

        if (noItemsVisible()) {
            return
        }

        if (isCurrentHeaderHidden(position, dataSet)) {
            return
        }

        if (isFirstSectionHeader(position, dataSet)) {
            return
        }

        if (isSheetExpanded()) {
            collapseSheetWithDelay()
            scrollDelayMs = SHORT_RECYCLER_SCROLL_DELAY_MS
        }

        updateScroll(position, dataSet)
    }
}

/**
 * Delay before a posted collapse and before a scheduled scroll starts.
 */
private const val SHORT_RECYCLER_SCROLL_DELAY_MS = 100L

/**
 * Compared against behaviour.state to detect an expanded sheet.
 */
private const val STATE_EXPANDED = 3

private const val STATE_COLLAPSED = 4
