/*
 * Builds a left-aligned StaticLayout for a string at a pixel width, with no extra line spacing or
 * font padding, using the builder on newer platform versions and the deprecated constructor
 * otherwise.
 */
package app.common

import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

fun createStaticLayout(
        text: String,
        width: Int,
        paint: TextPaint
): StaticLayout {
    // Only versions above M take the builder path, and only that path sets a simple break
    // strategy.
    return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
        StaticLayout.Builder
                .obtain(text, 0, text.length, paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0f, 1f)
                .setIncludePad(false)
                .setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE)
                .build()
    } else {
        // Legacy constructor with the same alignment, spacing and padding as above
        @Suppress("DEPRECATION")
        StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
    }
}
