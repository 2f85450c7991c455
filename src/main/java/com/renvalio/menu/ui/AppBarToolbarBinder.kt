package com.renvalio.menu.ui

import com.google.android.material.appbar.AppBarLayout
import com.renvalio.menu.ui.widget.MenuLandingPageToolBar

/** Lets the landing page's toolbar follow the app bar's collapse offset (its icon and title tint). */
internal fun AppBarLayout.bindToolbar(toolbar: MenuLandingPageToolBar) = addOnOffsetChangedListener(toolbar)
