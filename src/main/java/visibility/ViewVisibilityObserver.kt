package visibility

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Calls onVisible once, the first time at least minimumVisiblePercent per cent of the view's area
 * is on screen. Checked after the view is posted and on each layout or scroll of its window.
 */
fun View.observe(minimumVisiblePercent: Float, onVisible: () -> Unit) {
    val listener = object : ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener {
        private var reported = false

        fun check() {
            if (reported || visiblePercent() < minimumVisiblePercent) return
            reported = true
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                viewTreeObserver.removeOnScrollChangedListener(this)
            }
            onVisible()
        }

        override fun onGlobalLayout() = check()

        override fun onScrollChanged() = check()
    }
    viewTreeObserver.addOnGlobalLayoutListener(listener)
    viewTreeObserver.addOnScrollChangedListener(listener)
    post { listener.check() }
}

/** The share of the view's area that is on screen, in per cent; 0 while it is hidden or not laid out. */
fun View.visiblePercent(): Float {
    if (!isShown || width == 0 || height == 0) return 0f
    val visible = Rect()
    if (!getGlobalVisibleRect(visible)) return 0f
    return visible.width() * visible.height() * 100f / (width * height)
}
