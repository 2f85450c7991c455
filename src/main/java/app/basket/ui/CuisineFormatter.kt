/*
 * Joins cuisine names into one HTML-styled string whose separator is a bullet coloured with the
 * theme's grey.
 */
package app.basket.ui

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import com.renvalio.app.design.R

internal class CuisineFormatter {

    fun formatCuisines(cuisines: List<String>, context: Context): String {
        val color = ResourcesCompat.getColor(context.resources, R.color.grey_400, context.theme)
        // The mask drops the alpha byte, so a colour of 0x80123456 becomes "#123456".
        val join = String.format("#%06X", 0xFFFFFF and color)
        return cuisines.joinToString("<font color=$join> \u2022 </font>")
    }
}
