package theme

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/** The colour the theme gives [attr]. */
@ColorInt
fun Context.resolveColor(@AttrRes attr: Int): Int = AttrResolver.resolveColor(this, attr)

/** The colour resource the theme points [attr] at, for getColor. */
fun Context.resolveAttr(@AttrRes attr: Int): Int = AttrResolver.resolveAttrResourceId(this, attr)

@ColorInt
fun Context.resolveColorAttr(@AttrRes attr: Int): Int = AttrResolver.resolveColor(this, attr)

@ColorInt
fun Context.resolveColorAttribute(@AttrRes attr: Int): Int = AttrResolver.resolveColor(this, attr)

@ColorInt
fun Context.themeColor(@AttrRes attr: Int): Int = AttrResolver.resolveColor(this, attr)

/** The resource the theme points [attr] at, such as a colour or a text appearance. */
fun Context.themeResourceId(@AttrRes attr: Int): Int = AttrResolver.resolveAttrResourceId(this, attr)

fun Context.resolveThemeAttribute(@AttrRes attr: Int): Int = AttrResolver.resolveAttrResourceId(this, attr)

fun Context.resolveAttribute(@AttrRes attr: Int): Int = AttrResolver.resolveAttribute(this, attr)
