package theme

import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/**
 * Theme lookups for views, read from the theme of the view's context.
 */
object ThemeAttrResolver {

    @JvmStatic
    @ColorInt
    fun resolveColor(view: View, @AttrRes attr: Int): Int = AttrResolver.resolveColor(view.context, attr)
}
