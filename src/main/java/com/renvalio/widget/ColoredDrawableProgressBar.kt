package com.renvalio.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The indeterminate progress spinner the account, menu and checkout layouts show while they load;
 * its colour comes from the theme like any ProgressBar.
 */
class ColoredDrawableProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProgressBar(context, attrs)
