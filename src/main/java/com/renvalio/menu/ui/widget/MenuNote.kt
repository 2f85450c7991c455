/*
 * A note that shows its text shortened and, on tap, animates between that short height and the
 * height of the full text, cross-fading the short and full text views and turning the chevron 180
 * degrees. setText stores the text and waits for the next layout of the short text to record
 * shortHeight; remeasure then works out fullHeight with a StaticLayout and turns expansion off for
 * text that fits on one line. The views are bound in onFinishInflate, which must run before
 * setText. The expanded flag is kept across save and restore through NoteState and applied again
 * in remeasure.
 */
package com.renvalio.menu.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renvalio.menu.R
import android.view.animation.AccelerateDecelerateInterpolator
import app.menu.ui.createStaticLayout

/**
 * View which allows the user to see more text on the screen by tapping on the note.
 */
class MenuNote @JvmOverloads constructor(context: Context, attrs: AttributeSet?)
  : FrameLayout(context, attrs) {

  private lateinit var shortTextView: TextView
  private lateinit var fullTextView: TextView
  private lateinit var expandButtonView: ImageView

  /**
   * -1 means not measured yet; remeasure works out fullHeight only while it is still -1.
   */
  private var shortHeight: Int = -1
  private var fullHeight: Int = -1

  /**
   * expanded flips when a toggle starts, not when it ends, and collapsible stays false while a
   * toggle animation runs, which blocks overlapping taps.
   */
  private var expanded = false
  private var collapsible = true
  private var text = ""

  init {
    LayoutInflater.from(context).inflate(R.layout.item_restaurant_note, this, true)
  }

  private fun getChevronAnimator(): Animator {
    // The pivot sits at the icon's centre so it spins in place. The target is 180 while expanded
    // is false and 0 while it is true; animateToggle builds this before flipping expanded, so the
    // chevron turns to match the new state.
    expandButtonView.pivotX = (expandButtonView.width / 2).toFloat()
    expandButtonView.pivotY = (expandButtonView.height / 2).toFloat()
    val targetRotation = if (expanded) 0f else 180f
    return ObjectAnimator.ofFloat(expandButtonView, "rotation", targetRotation)
  }

  /**
   * Together with getStartHeight: with shortHeight 80 and fullHeight 200, a note at height 80
   * animates from 80 to 200, and at any other height, 200 included, it animates from 200 to 80.
   */
  private fun getEndHeight(): Int {
    return if (height == shortHeight) fullHeight else shortHeight
  }

  private fun getHeightAnimator(): Animator {
    return ValueAnimator.ofInt(getStartHeight(), getEndHeight()).apply {
      addUpdateListener { animatedValue ->
        val value = animatedValue.animatedValue as Int
        // Each frame writes the value into the layout params and assigns them back, which requests
        // a new layout at that height.
        val lp = layoutParams
        lp.height = value
        layoutParams = lp
      }
      duration = 400
      interpolator = AccelerateDecelerateInterpolator()
    }
  }

  private fun getStartHeight(): Int {
    return if (height == shortHeight) shortHeight else fullHeight
  }

  private fun getTextAlphaAnimator(): AnimatorSet {
    // Expanding (expanded still false) fades the short text out and the full text in; collapsing
    // does the reverse.
    val shortAlphaTarget = if (expanded) 1f else 0f
    val fullAlphaTarget = if (expanded) 0f else 1f
    val shortAlphaAnimator = ObjectAnimator.ofFloat(shortTextView, "alpha", shortAlphaTarget)
    val fullAlphaAnimator = ObjectAnimator.ofFloat(fullTextView, "alpha", fullAlphaTarget)
    return AnimatorSet().apply {
      duration = 400
      playTogether(shortAlphaAnimator, fullAlphaAnimator)
    }
  }

  private fun measureFullHeightOnLayout() {
    fullTextView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        // The listener removes itself, so fullHeight is taken once from the laid-out full text
        // plus padding.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        fullHeight = paddingTop + paddingBottom + fullTextView.height
      }
    })
  }

  private fun measureShortHeightOnLayout() {
    shortTextView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        // shortHeight is the whole note's height, padding included, at its first layout with the
        // short text.
        shortHeight = height
        remeasure()
      }
    })
  }

  /**
   * Used for text that fits on one line. It sets collapsible to false, which animateToggle then
   * returns on before it can reset it, so later taps do nothing.
   */
  private fun disableExpansion() {
    expandButtonView.visibility = GONE
    shortTextView.ellipsize = null
    collapsible = false
    background = null
  }

  private fun animateToggle() {

    if (!collapsible) return

    // The full text starts GONE from onFinishInflate, so it must be made visible before it can
    // fade in.
    fullTextView.visibility = View.VISIBLE

    AnimatorSet().apply {
      playTogether(
          getHeightAnimator(),
          getTextAlphaAnimator(),
          getChevronAnimator()
      )
      addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
          collapsible = true
        }
      })
    }.start()

    collapsible = false
    expanded = !expanded
  }

  private fun onNoteClick(view: View) {
    animateToggle()
  }

  private fun remeasure() {

    if (fullHeight != -1) return

    // The expanded height is the full text laid out at the width of the short text.
    val padding = paddingTop + paddingBottom
    val textWidth = shortTextView.width
    val textContent = fullTextView.text.toString()
    val paint = fullTextView.paint
    val staticLayout = createStaticLayout(textContent, textWidth, paint)
    fullHeight = padding + staticLayout.height

    if (staticLayout.lineCount == 1) disableExpansion()

    // A restored expanded note shows the full text at once without a height animation, and takes
    // its real full height after the next layout.
    if (expanded) {
      measureFullHeightOnLayout()
      fullTextView.visibility = View.VISIBLE
      fullTextView.alpha = 1f
      shortTextView.alpha = 0f
      getChevronAnimator().start()
    }
  }

  fun getText(): String {
    return text
  }

  override fun onFinishInflate() {

    super.onFinishInflate()

    shortTextView = findViewById(R.id.shortText)
    fullTextView = findViewById(R.id.fullText)
    expandButtonView = findViewById(R.id.expandButton)

    fullTextView.visibility = View.GONE
    fullTextView.alpha = 0f

    setOnClickListener { view -> onNoteClick(view) }
  }

  override fun onRestoreInstanceState(state: Parcelable?) {
    if (state is NoteState) {
      super.onRestoreInstanceState(state.superState)
      expanded = state.isExpanded
    } else {
      super.onRestoreInstanceState(state)
    }
  }

  override fun onSaveInstanceState(): Parcelable {
    return NoteState(super.onSaveInstanceState()).also {
      it.isExpanded = expanded
    }
  }

  fun setText(text: String) {
    this.text = text
    shortTextView.text = text
    fullTextView.text = text
    measureShortHeightOnLayout()
  }

  class NoteState : BaseSavedState {

    var isExpanded = false

    constructor(source: Parcel) : super(source) {
      isExpanded = source.readByte().toInt() != 0
    }

    constructor(superState: Parcelable?) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
      super.writeToParcel(out, flags)
      out.writeByte(if (isExpanded) 1.toByte() else 0.toByte())
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object CREATOR : Parcelable.Creator<NoteState> {

      override fun createFromParcel(parcel: Parcel): NoteState {
        return NoteState(parcel)
      }

      override fun newArray(size: Int): Array<NoteState?> {
        return arrayOfNulls(size)
      }
    }
  }
}
