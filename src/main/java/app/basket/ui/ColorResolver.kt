/*
 * Turns a color string into a color int, and falls back to a theme-resolved resource color when
 * parsing throws.
 */
package app.basket.ui

import android.content.Context
import android.graphics.Color
import androidx.core.content.res.ResourcesCompat
import com.renvalio.app.design.R

object ColorResolver {

    fun parseColor(
        color: String,
        context: Context,
        defaultColor: Int = R.color.background_primary,
    ): Int {
        // Any exception from parsing, such as from a malformed string, selects the fallback.
        return try {
            Color.parseColor(color)
        } catch (e: Exception) {
            ResourcesCompat.getColor(context.resources, defaultColor, context.theme)
        }
    }
}
