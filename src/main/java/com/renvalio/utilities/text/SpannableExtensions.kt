package com.renvalio.utilities.text

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Builds styled text: the text to style as a spannable, a colour over the whole of it, and the
 * result as one SpannableString.
 */
object SpannableExtensions {
    fun build(block: () -> CharSequence): SpannableString = SpannableString(block())

    fun toSpannable(text: CharSequence): Spannable = SpannableString(text)

    fun spannable(block: () -> CharSequence): SpannableString = build(block)

    fun String.toSpannableString(): SpannableString = SpannableString(this)

    /** The whole of [text] in the colour resource [color]. */
    fun colored(context: Context, @ColorRes color: Int, text: CharSequence): Spannable {
        val spannable = SpannableString(text)
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)), 0, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /** The text as a link to itself (a URL, such as a policy page). */
    fun String.linked(): Spannable {
        val spannable = SpannableString(this)
        spannable.setSpan(URLSpan(this), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /** Joins styled texts, keeping their spans. */
    operator fun CharSequence.plus(other: CharSequence): CharSequence = TextUtils.concat(this, other)

    fun span(context: Context, @ColorRes color: Int, text: Spannable): Spannable {
        text.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)), 0, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return text
    }

    /**
     * Replaces each link span of [spannable] by one that draws no underline; returns [spannable].
     */
    fun removeUnderlines(spannable: Spannable): Spannable {
        for (span in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            spannable.removeSpan(span)
            spannable.setSpan(object : URLSpan(span.url) {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
