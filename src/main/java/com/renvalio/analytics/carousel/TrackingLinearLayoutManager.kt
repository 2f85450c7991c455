package com.renvalio.analytics.carousel

import android.content.Context
import android.graphics.Rect
import android.util.SparseBooleanArray
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.crashlog.AppLog
import app.carousel.tracking.CarouselTag
import app.carousel.tracking.CarouselTrackingParams

/**
 * Keeps track of the item positions that have been at least partially shown on screen
 * and reports each newly shown position once through the item shown callback.
 *
 * Visible items are checked after every completed layout and every scroll state change.
 * The shown positions are cleared when the adapter changes.
 */
open class TrackingLinearLayoutManager constructor(context: Context, orientation: Int = VERTICAL) :
        LinearLayoutManager(context, orientation, false) {

    /**
     * Positions already reported. A position stays here until the adapter changes, so each one is
     * reported at most once per adapter.
     */
    private val shownPositions = SparseBooleanArray()
    private var onItemShownCallback: (Int, View, CarouselTrackingParams?) -> Unit = { _, _, _ -> }
    private var trackingParams: CarouselTrackingParams? = null


    /**
     * Checks whether the top of [view] on screen is not below the visible bottom
     * of the parent it belongs to.
     */
    private fun isViewVisible(view: View) = with(view) {

        val location = IntArray(2)
        getLocationOnScreen(location)
        val parent = parent as View
        val parentRect = Rect()
        parent.getGlobalVisibleRect(parentRect)

        // location holds screen x then y, so last() is the view's top edge. For example, a top at
        // y=1900 under a parent bottom of 1800 is not counted, while a top at 1800 is.
        location.last() <= parentRect.bottom
    }

    private fun checkVisibleItems() {

        val firstVisiblePosition = findFirstVisibleItemPosition()
        val lastVisiblePosition = findLastVisibleItemPosition()

        if (firstVisiblePosition != RecyclerView.NO_POSITION && lastVisiblePosition != RecyclerView.NO_POSITION) {
            // Both ends are inclusive. If either end is NO_POSITION, nothing is laid out and the
            // whole check is skipped.
            for (position in firstVisiblePosition..lastVisiblePosition) {

                if (!shownPositions.get(position)) {
                    val view = findViewByPosition(position)!!
                    AppLog.logTagged(CarouselTag.tag, "Checking Position", "position: $position")
                    // A view that fails this check is not memorized. It is checked again on the
                    // next completed layout or scroll state change.
                    if (isViewVisible(view)) {
                        // Memorize this position
                        shownPositions.put(position, true)
                        AppLog.logTagged(CarouselTag.tag, "New Item Displayed", "position: $position")

                        onItemShownCallback(position, view, trackingParams)
                    }
                }
            }
        }
    }

    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        super.onAdapterChanged(oldAdapter, newAdapter)
        AppLog.logTagged(CarouselTag.tag, "Clear Positions", "Adapter changed")
        // Otherwise positions recorded for the old adapter would suppress reports for items of the
        // new one.
        shownPositions.clear()
    }

    fun setOnItemShownCallback(callback: (Int, View, CarouselTrackingParams?) -> Unit) {
        onItemShownCallback = callback
    }

    fun setTrackingParams(trackingParams: CarouselTrackingParams) {
        this.trackingParams = trackingParams
    }


    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)

        checkVisibleItems()
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        checkVisibleItems()
    }
}
