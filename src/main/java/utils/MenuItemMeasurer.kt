package utils

import android.view.View
import javax.inject.Inject

/** Where a menu item stands on the screen, for the search overlay to open from. */
class MenuItemMeasurer @Inject constructor() {
    /** The horizontal centre of the view in screen coordinates (0 if the view is not found). */
    fun measure(view: View?): Int {
        if (view == null) return 0
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location[0] + view.width / 2
    }

    /** measure under the name the FAQ list calls it by. */
    fun positionOf(view: View?): Int = measure(view)

    /** measure under the name the search results' overlay render calls it by. */
    fun viewBounds(view: View?): Int = measure(view)
}
