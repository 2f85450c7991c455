/*
 * Resolves colour and drawable resources against an optional theme through ResourcesCompat;
 * resolveColor and getDrawable only forward to resolve and resolveDrawable.
 */
package resources.compat

import android.content.res.Resources
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

/** Colour resources resolved against a theme, on every API level. */
object ColorResolver {

    /**
     * Passing a null theme resolves the colour without theme attributes; a missing ID throws
     * Resources.NotFoundException.
     */
    @ColorInt
    @JvmStatic
    fun resolve(resources: Resources, @ColorRes colorRes: Int, theme: Resources.Theme?): Int =
        ResourcesCompat.getColor(resources, colorRes, theme)

    /**
     * Same result as resolve.
     */
    @ColorInt
    @JvmStatic
    fun resolveColor(resources: Resources, @ColorRes colorRes: Int, theme: Resources.Theme?): Int = resolve(resources, colorRes, theme)

    @JvmStatic
    fun getDrawable(resources: Resources, @DrawableRes drawableRes: Int, theme: Resources.Theme?): Drawable? = resolveDrawable(resources, drawableRes, theme)

    /**
     * Can return null, so callers must check; a missing ID throws Resources.NotFoundException.
     */
    @JvmStatic
    fun resolveDrawable(resources: Resources, @DrawableRes drawableRes: Int, theme: Resources.Theme?): Drawable? =
        ResourcesCompat.getDrawable(resources, drawableRes, theme)
}
