package app.address.diff

import android.view.View

/**
 * Written for the address rows: hides the view when its value is empty and shows it again
 * otherwise (rows are recycled); returns whether it was hidden.
 */
internal fun hideIfEmpty(view: View, isEmpty: Boolean): Boolean {
    view.visibility = if (isEmpty) View.GONE else View.VISIBLE
    return isEmpty
}
