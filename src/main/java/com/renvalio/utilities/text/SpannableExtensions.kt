package com.renvalio.utilities.text

import android.text.Spannable
import android.text.TextPaint
import android.text.style.URLSpan

object SpannableExtensions {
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
