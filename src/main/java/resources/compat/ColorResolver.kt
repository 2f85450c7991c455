package resources.compat

import android.content.res.Resources
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat

/** Colour resources resolved against a theme, on every API level. */
object ColorResolver {

    @ColorInt
    @JvmStatic
    fun resolve(resources: Resources, @ColorRes colorRes: Int, theme: Resources.Theme?): Int =
        ResourcesCompat.getColor(resources, colorRes, theme)
}
