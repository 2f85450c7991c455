package extensions

import android.view.View

/** Visible when show is true, otherwise gone (showOrGone) or invisible (showOrInvisible). */
fun View.showOrGone(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

fun View.showOrInvisible(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.INVISIBLE
}
