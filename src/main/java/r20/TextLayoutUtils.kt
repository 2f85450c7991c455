/*
 * Counts how many lines a string would wrap to at a given pixel width and paint by building a
 * StaticLayout, without drawing anything. The receiver TextView is never read, because width and
 * paint come only from the arguments.
 */
package r20

import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.widget.TextView

fun TextView.countLines(text: String, width: Int, paint: TextPaint): Int {
    // The builder path runs only above M, meaning API 24 and later, and the constructor covers API
    // 23 and below. Both paths use normal alignment, no extra spacing and no font padding, but
    // only the builder path sets high-quality line breaking.
    return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
        val builder = StaticLayout.Builder.obtain(
            text,
            0,
            text.length,
            paint,
            width
        ).setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, 1f)
            .setIncludePad(false)
            .setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY)
        val layout = builder.build()
        layout.lineCount
    } else {
        val layout = StaticLayout(
            text,
            paint,
            width,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        )
        layout.lineCount
    }
}
