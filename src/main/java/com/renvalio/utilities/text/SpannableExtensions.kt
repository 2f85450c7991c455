package com.renvalio.utilities.text

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Builds styled text: the text to style as a spannable, a colour over the whole of it, and the
 * result as one SpannableString.
 */
object SpannableExtensions {
    fun build(block: () -> CharSequence): SpannableString = SpannableString(block())

    fun toSpannable(text: CharSequence): Spannable = SpannableString(text)

    fun span(context: Context, @ColorRes color: Int, text: Spannable): Spannable {
        text.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)), 0, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return text
    }
}
