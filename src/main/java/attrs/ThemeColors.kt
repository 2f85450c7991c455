package attrs

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes

/**
 * The colour resource a theme attribute points at in this context's theme, for
 * ContextCompat.getColor; 0 when the theme does not set it.
 */
@ColorRes
fun Context.resolveColorResource(@AttrRes attr: Int): Int {
    val value = TypedValue()
    return if (theme.resolveAttribute(attr, value, true)) value.resourceId else 0
}
