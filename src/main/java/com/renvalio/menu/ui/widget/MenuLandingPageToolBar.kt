/*
 * A toolbar that recolors itself as its collapsing app bar scrolls. While the bar is expanded or
 * partly collapsed, its icons are white, its title is transparent and the status bar is light.
 * Once the bar is fully collapsed, the icons and title take theme colors and the status bar goes
 * dark. Icon colors are color resource ids, tinted onto mutated copies of the menu and navigation
 * icons.
 */
package com.renvalio.menu.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.renvalio.app.design.R
import statusbar.StatusBarStyler
import theme.AttrResolver

class MenuLandingPageToolBar @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?
) : Toolbar(context, attrs), AppBarLayout.OnOffsetChangedListener {

  /**
   * Last icon color resource applied. Starting at -1 makes the first setIconTint call always tint,
   * and later calls with the same color return early, so repeated offset callbacks don't wrap
   * every icon again.
   */
  private var currentIconColor = -1

  companion object {
    private val WHITE_COLOR_RES = R.color.white
  }

  private fun setIconTint(color: Int) {
    if (color == currentIconColor) return
    currentIconColor = color
    if (menu.size() != 0) {
      with(menu) {
        var i = 0
        val size = size()
        while (i < size) {
          with(getItem(i)) {
            setIcon(tintDrawable(icon, color))
            i++
          }
        }
      }
    }
    navigationIcon?.let { icon ->
      navigationIcon = tintDrawable(icon, color)
    }
  }

  private fun setTitleColor(color: Int) {
    val layout = parent as CollapsingToolbarLayout
    setTitleTextColor(color)
  }

  private fun setLightStatus() = StatusBarStyler.setLight(rootView)

  private fun setDarkStatus() = StatusBarStyler.setDark(rootView)

  private fun tintDrawable(drawable: Drawable, color: Int): Drawable {
    // mutate gives the wrapped drawable its own state, so tinting it does not recolor other users
    // of the same icon.
    val wrappedDrawable = DrawableCompat.wrap(drawable).mutate()
    DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, color))
    return wrappedDrawable
  }

  override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
    appBarLayout?.let {
      when {
        verticalOffset == 0 -> {
          setIconTint(WHITE_COLOR_RES)
          setTitleColor(Color.TRANSPARENT)
          setLightStatus()
        }
        // verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses;
        // with totalScrollRange 300, an offset of -300 lands here, while -150 falls to the else
        // branch.
        Math.abs(verticalOffset) >= appBarLayout.totalScrollRange -> {
          setIconTint(
            AttrResolver.resolveAttrResourceId(
              appBarLayout.context, com.privomex.style.R.attr.jetContentInteractiveBrand
            )
          )
          setTitleColor(AttrResolver.resolveColor(appBarLayout.context, com.privomex.style.R.attr.jetContentDefault))
          setDarkStatus()
        }
        else -> {
          setIconTint(WHITE_COLOR_RES)
          setTitleColor(Color.TRANSPARENT)
          setLightStatus()
        }
      }
    }
  }
}
