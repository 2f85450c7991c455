package app.spans

import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Appends text, each piece optionally covered by one span, and builds the result.
 */
class SpannableBuilder {
    private val builder = SpannableStringBuilder()

    fun appendWithSpan(text: CharSequence, span: Any): SpannableBuilder {
        builder.append(text, span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun append(text: CharSequence): SpannableBuilder {
        builder.append(text)
        return this
    }

    fun build(): CharSequence = builder
}
