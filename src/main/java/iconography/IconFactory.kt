/*
 * Builds tinted, square icon drawables and, given an LruCache of drawable constant states, reuses
 * them by resource, size and colour. createIcon tries the cache, otherwise loads and tints the
 * icon and stores it, then sizes it for the screen density.
 */
package iconography

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Makes the design system's iconography drawables: the icon tinted with a colour and sized to one
 * of the iconography sizes.
 */
open class IconFactory(private val cache: ApiHost? = null) {

    enum class IconographySize(val dp: Int) {
        SMALL(16),
        DEFAULT(20),
        MEDIUM(24),
        LARGE(32)
    }

    open fun createIcon(
        @DrawableRes iconRes: Int,
        size: IconographySize,
        @ColorInt color: Int,
        context: Context
    ): Drawable {
        val key = "$iconRes/$size/$color"
        // On a hit it makes a fresh mutated copy; on a miss the resource must exist (!! throws)
        // and its state is cached after tinting, so later hits come back tinted.
        val icon = cache?.get(key)?.newDrawable(context.resources)?.mutate()
            ?: DrawableCompat.wrap(ContextCompat.getDrawable(context, iconRes)!!.mutate()).also {
                DrawableCompat.setTint(it, color)
                it.constantState?.let { state -> cache?.put(key, state) }
            }
        // For example, MEDIUM (24dp) at density 2.75 gives 66 pixels, because toInt drops any
        // fraction.
        val pixels = (size.dp * context.resources.displayMetrics.density).toInt()
        icon.setBounds(0, 0, pixels, pixels)
        return icon
    }

    open fun createDrawable(
        @DrawableRes iconRes: Int,
        size: IconographySize,
        @ColorInt color: Int,
        context: Context
    ): Drawable = createIcon(iconRes, size, color, context)
}
