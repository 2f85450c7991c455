package decor

import android.view.View
import statusbar.StatusBarStyler

/** Dark status-bar icons over the light screens that call it. */
object WindowDecorStyler {
    fun applyTo(view: View) = StatusBarStyler.setDark(view)
}
