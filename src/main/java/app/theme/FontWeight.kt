package app.theme

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/**
 * The two weights of the app's text face.
 */
enum class FontWeight(val fontRes: Int) {
    Regular(com.renvalio.app.design.R.font.just_eat_basis_regular),
    Bold(com.renvalio.app.design.R.font.just_eat_basis_bold)
}

/** The app's typeface of this weight; the platform's default face when the font can't be loaded. */
fun Context.getTypeface(weight: FontWeight): Typeface =
    ResourcesCompat.getFont(this, weight.fontRes)
        ?: Typeface.create(Typeface.DEFAULT, if (weight == FontWeight.Bold) Typeface.BOLD else Typeface.NORMAL)
