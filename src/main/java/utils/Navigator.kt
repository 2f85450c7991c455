package utils

import android.graphics.Point
import android.view.View
import javax.inject.Inject

/** Screen helpers of the help screens: where a view stands on the screen. */
class Navigator @Inject constructor() {
    /** The centre of the view in screen coordinates (the origin if the view is not found). */
    fun positionOf(view: View?): Point {
        if (view == null) return Point()
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Point(location[0] + view.width / 2, location[1] + view.height / 2)
    }
}
