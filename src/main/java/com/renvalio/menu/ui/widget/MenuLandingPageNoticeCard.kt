/*
 * A card that shows a notice title and description on a background tinted with a color resource,
 * and slides up into place the first time showAnimated runs. The animated flag is set when that
 * slide ends and is saved through SavedState, so a restored card is only made visible instead of
 * sliding again.
 */
package com.renvalio.menu.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.doOnPreDraw
import androidx.core.content.res.ResourcesCompat
import com.renvalio.menu.R
import views.ViewVisibility

class MenuLandingPageNoticeCard @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

  private val contentLayout: ConstraintLayout
  private val titleView: TextView
  private val descriptionView: TextView

  private var animated = false

  companion object {}

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.item_restaurant_notice_card, this, true)
    contentLayout = view.findViewById(R.id.noticeCardContent)
    titleView = view.findViewById(R.id.title)
    descriptionView = view.findViewById(R.id.description)
  }

  /**
   * color is a color resource id, resolved against the current theme before the card's background
   * is tinted.
   */
  private fun tintBackground(color: Int) {
    DrawableCompat.setTint(
        DrawableCompat.wrap(contentLayout.background),
        ResourcesCompat.getColor(resources, color, context.theme))
  }

  fun setNotice(title: String, description: String, color: Int) {
    titleView.text = title
    descriptionView.text = description
    tintBackground(color)
  }

  fun showAnimated(delay: Long) {

    // A blank description is hidden so it takes no space; nothing here makes it visible again.
    if (descriptionView.text.isBlank()) {
      ViewVisibility.hide(descriptionView)
    }

    visibility = View.VISIBLE

    // Once a slide has finished, later calls only make the card visible.
    if (animated) return

    // Once laid out, start the card below its place and slide it up.
    contentLayout.doOnPreDraw {
      // Setting y to the card's own height moves it that far below the parent's top: a 120 px tall
      // card at top 0 gets translationY 120, and the animation brings translationY back to 0,
      // overshooting slightly with tension 1.2 before it settles.
      contentLayout.y = contentLayout.height.toFloat()
      contentLayout.apply {
        animate()
            .setStartDelay(delay)
            .setDuration(350)
            .setInterpolator(OvershootInterpolator(1.2f))
            .translationY(0f)
            .setListener(
                object : AnimatorListenerAdapter() {
                  override fun onAnimationEnd(animation: Animator?) {
                    animated = true
                  }
                })
            .start()
      }
    }
  }

  /**
   * Android passes saved state only to views with an id; a SavedState restores animated, and any
   * other state goes straight to the superclass.
   */
  public override fun onRestoreInstanceState(state: Parcelable) {
    if (state is SavedState) {
      super.onRestoreInstanceState(state.superState)
      animated = state.isAnimated
    } else {
      super.onRestoreInstanceState(state)
    }
  }

  public override fun onSaveInstanceState(): Parcelable =
      SavedState(super.onSaveInstanceState()).apply { isAnimated = animated }

  class SavedState : BaseSavedState {

    var isAnimated: Boolean = false

    /**
     * Reads in the order writeToParcel wrote: the superclass state first, then one byte where any
     * non-zero value means animated.
     */
    constructor(source: Parcel) : super(source) {
      isAnimated = source.readByte().toInt() != 0
    }

    constructor(superState: Parcelable?) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
      super.writeToParcel(out, flags)
      out.writeByte(if (isAnimated) 1 else 0)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
        override fun createFromParcel(source: Parcel): SavedState {
          return SavedState(source)
        }

        override fun newArray(size: Int): Array<SavedState?> {
          return arrayOfNulls(size)
        }
      }
    }
  }
}
