package com.renvalio.analytics.carousel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.crashlog.AppLog
import app.crashlog.CrashReporter
import app.carousel.tracking.CarouselScrollTracker
import app.carousel.tracking.CarouselTrackingParams

/**
 * Sets this [RecyclerView]'s [RecyclerView.LayoutManager] to a
 * [TrackingLinearLayoutManager] and handles sending tracking events when items appear on screen.
 *
 * @param crashLogger reports [IndexOutOfBoundsException]s caught while laying out children.
 * @param orientation orientation to pass to [LinearLayoutManager]
 *
 * @return the [RecyclerView.LayoutManager] it has set
 */
fun RecyclerView.createTrackingLayoutManager(crashLogger: CrashReporter, orientation: Int = RecyclerView.VERTICAL) =
        object : TrackingLinearLayoutManager(context, orientation) {
            // An IndexOutOfBoundsException from the base layout is logged and reported rather than
            // propagated, so this layout pass returns normally.
            override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) =
                    try {
                        super.onLayoutChildren(recycler, state)
                    } catch (e: IndexOutOfBoundsException) {
                        AppLog.logThrowable(e)
                        crashLogger.recordException(e)
                    }
        }.apply {
            // The callback is registered before the manager is attached below, so the first
            // completed layout already reports through it.
            setOnItemShownCallback(TrackingParamsSender)
        }.also {
            layoutManager = it
        }


private object TrackingParamsSender : (Int, View, CarouselTrackingParams?) -> Unit {

    override fun invoke(position: Int, view: View, trackingParams: CarouselTrackingParams?) {
        val tracker = view.tag
        // The tracker must be stored as the view's tag. Without it only a warning is logged and
        // nothing is tracked.
        if (tracker is CarouselScrollTracker) {
            trackingParams?.run {
                tracker.setup(conversationId, componentId, componentTrackingId, listSize, getContentId)
            }
            // The impression is tracked even when no params were set, using whatever setup the
            // tracker already had.
            tracker.trackImpression()
        } else
            AppLog.warn("Tracker needs to be set as a tag on the view: ${view.tag}")
    }
}
