/*
 * Reads colour or image-URL strings from Braze cards through property references, parsing colours
 * with a fallback and loading images through Picasso.
 */
package app.home.promotions

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import androidx.annotation.ColorRes
import com.renvalio.app.design.R
import com.squareup.picasso.Picasso
import contentcards.BrazeCard
import app.crashlog.CrashReporter
import kotlin.reflect.KProperty1
import app.utils.android.getColorCompat

/**
 * Yields the parsed colour; a null property or a parser exception (reported to the crash logger)
 * falls back to the default resource, so "#FF0000" gives opaque red and "oops" gives
 * background_secondary.
 */
internal fun <T : BrazeCard> T.parseIntOrDefault(
    context: Context,
    crashLogger: CrashReporter,
    colorFactory: KProperty1<T, String?>,
    @ColorRes defaultColor: Int = R.color.background_secondary,
    parser: (String) -> Int = { Color.parseColor(it) }
) = colorFactory.get(this)
    ?.runCatching(parser)
    ?.getOrElse {
        crashLogger.recordException(it)
        null
    } ?: context.getColorCompat(defaultColor)

internal fun <T : BrazeCard> ImageView.loadImage(
    picasso: Picasso,
    card: T,
    property: KProperty1<T, String?>,
    fit: Boolean = true,
    centerCrop: Boolean = true
) {
    // Null or empty URLs skip loading, leaving the view unchanged.
    property.get(card)
        ?.takeIf(String::isNotEmpty)
        ?.run(picasso::load)
        ?.run {
            if (fit) {
                fit()
            } else {
                this
            }
        }?.run {
            if (centerCrop) {
                centerCrop()
            } else {
                this
            }
        }?.into(this@loadImage)
}
