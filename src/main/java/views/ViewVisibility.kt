package views

import android.view.View

/**
 * GONE when [gone] is true, otherwise VISIBLE.
 */
fun View.setGone(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/**
 * Visibility changes called by the view's role: visible/show make it VISIBLE, gone/hide take it
 * out of the layout, invisible keeps its space.
 */
object ViewVisibility {
    fun visible(view: View) = view.show()

    fun show(view: View) = view.show()

    fun gone(view: View) = view.hide()

    fun hide(view: View) = view.hide()

    fun invisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    fun setVisible(view: View, visible: Boolean) = view.setGone(!visible)

    /** VISIBLE becomes GONE, anything else VISIBLE. */
    fun toggle(view: View) = view.setGone(view.visibility == View.VISIBLE)
}
