package app.utils.android

import android.text.style.ForegroundColorSpan
import app.spans.SpannableBuilder
import app.text.TextFormatter
import java.util.Locale

/**
 * Builds a bullet list.
 *
 * @param textColour The main text colour.
 * @param bulletColour The separator span colour.
 * @param strings The strings to build the list in.
 */
fun buildBulletList(
    textColour: ForegroundColorSpan,
    bulletColour: ForegroundColorSpan,
    strings: List<String>,
): CharSequence {
    val spannableBuilder = SpannableBuilder()
    // Every string but the last gets textColour and is followed by a coloured " • " separator. For
    // example, ["a", "b"] gives "a • b".
    strings.dropLast(1).forEach {
        spannableBuilder.appendWithSpan(it, textColour).appendWithSpan(" • ", bulletColour)
    }

    // The last string is appended in textColour, through a span of its own (a span covers one range
    // only), with no separator. last() throws on an empty list, so at least one string is required.
    spannableBuilder.appendWithSpan(strings.last(), ForegroundColorSpan(textColour.foregroundColor))
    return spannableBuilder.build()
}

/**
 * Strips everything excluding a-z, A-Z and 0-9 from the string and capitalises
 * the result.
 */
fun String.toUpperAlphanumeric() = this
    .replace("[^a-zA-Z0-9]".toRegex(), "")
    .uppercase(Locale.getDefault())

/**
 * Turns a string into a [CharSequence] using the [TextFormatter] or returns
 * null if the string is null.
 */
fun String?.toCharSequenceOrNull() = this?.let(TextFormatter::format)
