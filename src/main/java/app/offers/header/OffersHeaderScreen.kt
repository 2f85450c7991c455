/*
 * Header delegate for the offers screen that tints the navigation drawer icon as the app bar
 * collapses. Setting the navigation controller registers an offset listener. The listener maps
 * each scroll offset to a blend running from theme_secondary to white and applies it to the icon
 * with SRC_ATOP.
 */
package app.offers.header

import android.app.Activity
import app.utils.android.ColorBlendMode
import app.utils.android.setBlendModeFilter
import com.google.android.material.appbar.AppBarLayout
import com.renvalio.navigation.ui.MainNavigationController
import com.renvalio.offers.R
import com.renvalio.offers.ui.OffersActivity
import kotlin.math.abs
import resources.compat.ColorResolver

class OffersHeaderScreen(activity: Activity) : OffersActivity.HeaderDelegate(activity) {

    override val layoutId = R.layout.activity_offer_list

    /**
     * Resolved through findViewById on each access rather than stored in a field.
     */
    private val appBarLayout: AppBarLayout
        get() = findViewById(R.id.appbar_layout)

    override fun setNavController(navigationController: MainNavigationController) {
        bindAppBarColors(navigationController)
    }

    private fun bindAppBarColors(navigationController: MainNavigationController) {
        // Both colors are resolved once against the current theme and captured by the listener, so
        // later theme changes do not reach it.
        val white = ColorResolver.resolve(resources, com.renvalio.app.design.R.color.white, theme)
        val primary = ColorResolver.resolve(resources, com.renvalio.app.design.R.color.theme_secondary, theme)
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            updateToolbarColor(primary, white, navigationController, appBarLayout, verticalOffset)
        })
    }

    companion object {
        private fun updateToolbarColor(
            primary: Int,
            white: Int,
            navigationController: MainNavigationController,
            appBarLayout: AppBarLayout,
            verticalOffset: Int
        ) {
            // verticalOffset runs from 0 when expanded down to minus totalScrollRange when
            // collapsed. For example, -150 with a range of 300 gives 0.5, halfway between primary
            // and white.
            val ratio = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
            val newColor =
                com.google.android.material.animation.ArgbEvaluatorCompat.getInstance().evaluate(ratio, primary, white)
            // When drawerIcon is null, no tint is applied for this offset.
            navigationController.drawerIcon?.setBlendModeFilter(newColor, ColorBlendMode.SRC_ATOP)
        }
    }
}
