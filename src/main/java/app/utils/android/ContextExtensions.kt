package app.utils.android

import android.content.Context
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat

/**
 * Resolves against this context's theme, so theme-dependent colour resources follow the current
 * theme.
 */
fun Context.getColorCompat(@ColorRes id: Int) =
    ResourcesCompat.getColor(resources, id, theme)

/**
 * Returns a *new* [ForegroundColorSpan] each call.
 */
fun Context.foregroundColorSpan(@ColorRes id: Int): ForegroundColorSpan =
    ForegroundColorSpan(getColorCompat(id = id))

/** The same span, in the form the restaurant badges call it. */
@JvmName("foregroundColorSpanOf")
fun foregroundColorSpan(context: Context, @ColorRes id: Int): ForegroundColorSpan = context.foregroundColorSpan(id)
