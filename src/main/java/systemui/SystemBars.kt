package systemui

import android.content.res.Resources
import app.basket.ui2.getActionBarSize
import app.basket.ui2.getStatusBarHeight

/** The status bar's and the theme's action bar's heights in pixels, in the form the menu screens read them. */
val Resources.statusBarHeight: Int get() = getStatusBarHeight(this)

fun Resources.Theme.actionBarSize(resources: Resources): Int = getActionBarSize(this, resources)
