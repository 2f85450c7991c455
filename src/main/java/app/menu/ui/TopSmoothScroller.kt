package app.menu.ui

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSmoothScroller.SNAP_TO_START

/**
 * SmoothScroller that causes list to scroll from the point the user is on the list and snap to either
 * the top or bottom item depending on the [snapPreference].
 */
class TopSmoothScroller(
    context: Context,
    private val snapPreference: Int = SNAP_TO_START,
) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference() = snapPreference

    /**
     * This is milliseconds per pixel, and dividing by densityDpi keeps on-screen speed similar.
     * Example: at 420 dpi, 150/420 ≈ 0.36 ms per pixel.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?) =
        TOP_SCROLL_SPEED / displayMetrics!!.densityDpi
}

private const val TOP_SCROLL_SPEED = 150f
