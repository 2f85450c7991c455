package app.accessibility

import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar

/** Returns the last [ImageButton] child of this toolbar, or null when there is none. */
fun Toolbar.findNavigationButton(): ImageButton? {
  var button: ImageButton? = null
  val count = childCount
  if (count > 0) {
    // Later ImageButtons overwrite earlier ones, so the last one found is returned.
    for (i in 0 until count) {
      if (getChildAt(i) is ImageButton) {
        button = getChildAt(i) as ImageButton
      }
    }
  }
  return button
}
