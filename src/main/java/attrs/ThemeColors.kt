package attrs

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import theme.AttrResolver

/**
 * The colour resource a theme attribute points at in this context's theme, for
 * ContextCompat.getColor; 0 when the theme does not set it.
 */
@ColorRes
fun Context.resolveColorResource(@AttrRes attr: Int): Int {
    val value = TypedValue()
    return if (theme.resolveAttribute(attr, value, true)) value.resourceId else 0
}

/**
 * The colour a theme attribute resolves to in this context's theme.
 */
@ColorInt
fun Context.resolveColor(@AttrRes attr: Int): Int = AttrResolver.resolveColor(this, attr)
