package extensions

import android.view.View

/** Removes the view from the layout (GONE) when gone is true, otherwise shows it. */
fun View.setVisible(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}
