package views

import android.view.View

/**
 * GONE when [gone] is true, otherwise VISIBLE.
 */
fun View.setGone(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}
