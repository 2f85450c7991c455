package app.theming

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import theme.AttrResolver

/** The colour the theme gives [attr]. */
@ColorInt
fun Context.resolveAttr(@AttrRes attr: Int): Int = AttrResolver.resolveColor(this, attr)
