package com.renvalio.serp.screen.ui

import android.view.Menu

/** Lets the search results host adjust the options menu a results fragment has set up. */
interface MenuChangerCallback {
    fun changeMenu(menu: Menu)
}
