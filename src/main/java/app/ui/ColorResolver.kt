package app.ui

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/**
 * Loads fonts from resources for views that set their typeface in code. (Callers name it
 * fonts.ColorResolver; a top-level "fonts" package would hide Robolectric's system fonts, which it
 * looks up as the class-path folder "fonts".)
 */
object ColorResolver {

    /** The font resource as a typeface; the platform default when the font cannot be read. */
    @JvmStatic
    fun loadFont(context: Context, @FontRes fontRes: Int): Typeface =
        ResourcesCompat.getFont(context, fontRes) ?: Typeface.DEFAULT
}
