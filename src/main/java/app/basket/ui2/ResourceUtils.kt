package app.basket.ui2

import android.content.res.Resources
import android.util.TypedValue
import com.renvalio.app.design.R

// Falls back to the design grid size when the theme has no action bar size
fun getActionBarSize(theme: Resources.Theme, resources: Resources): Int {
    val tv = TypedValue()
    // resolveRefs is true, so tv.data holds the complex dimension even when the attribute points
    // to another resource.
    return if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true))
        TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
    else resources.getDimensionPixelSize(R.dimen.grid_56)
}

fun getStatusBarHeight(resources: Resources): Int {
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    // An identifier of 0 means the platform dimen was not found. The height is then 0.
    return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
}
