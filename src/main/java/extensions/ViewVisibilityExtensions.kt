package extensions

import android.view.View
import androidx.core.view.isVisible

/** Shows a hidden view and hides (GONE) a shown one. */
fun View.toggleVisibility() {
    isVisible = !isVisible
}
