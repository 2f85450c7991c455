package com.renvalio.widget

import android.content.res.Resources
import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap

/**
 * Loads a pattern tile as a bitmap, whether the drawable is a bitmap or an XML drawable.
 */
object PatternBitmapLoader {

    fun load(res: Resources, @DrawableRes patternDrawable: Int): Bitmap =
        ResourcesCompat.getDrawable(res, patternDrawable, null)!!.toBitmap()
}
