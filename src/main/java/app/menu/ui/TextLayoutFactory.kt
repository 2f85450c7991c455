/*
 * Builds a StaticLayout at the given width with normal alignment, no extra spacing and no font
 * padding. It uses StaticLayout.Builder on versions newer than M and the older constructor
 * otherwise.
 */
package app.menu.ui

import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

fun createStaticLayout(text: String, width: Int, paint: TextPaint): StaticLayout =
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
        StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, 1.0f)
            .setIncludePad(false)
            .setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE)
            .build()
    else
        StaticLayout(
            text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false
        )
