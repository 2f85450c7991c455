/*
 * A two-state switch: each click slides a handle image between two constraint layouts with a 200
 * ms bounds animation, flips the state, passes the new state to the listener and swaps the text
 * appearances of the two labels. Both constraint sets are copied from the inflated layout when the
 * view is built; the second one reattaches the handle between the guideline and the parent's end.
 * setToggle sets a state directly, with no animation and no callback.
 */
package com.renvalio.location.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.core.widget.TextViewCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.location.databinding.ToggleViewBinding
import com.renvalio.location.R
import location.LocationListener

class ToggleView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Declared before the constraint sets and the init block, so the child views exist when
     * setupConstraints copies the layout.
     */
    private val binding = ToggleViewBinding.inflate(LayoutInflater.from(context), this)
    private var switchListener: LocationListener? = null
    private val firstStateConstraints = ConstraintSet()
    private val secondStateConstraints = ConstraintSet()
    private var state = ToggleState.FIRST

    init {
        setupConstraints()
        initAccessibility()

        // Inside this lambda, this is the ToggleView itself, so the click always acts on this
        // instance.
        setOnClickListener { handleClick(this) }
    }


    private fun initAccessibility() {
        ViewCompat.setAccessibilityDelegate(this,
                object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityNodeInfo(host: View,
                                                                   info: AccessibilityNodeInfoCompat) {
                        super.onInitializeAccessibilityNodeInfo(host, info)

                        // Gives accessibility services a labelled click action describing what
                        // activating the toggle does.
                        info.addAction(AccessibilityActionCompat(
                                AccessibilityNodeInfoCompat.ACTION_CLICK,
                                context.getString(R.string.toggle_view_global_accessibility_action)
                        ))
                    }
                }
        )
    }

    /**
     * In FIRST the first label uses the Link appearance and the second uses Promo;
     * applySecondStateStyles is the mirror image.
     */
    private fun applyFirstStateStyles() {
        binding.firstTextView.run {
            TextViewCompat.setTextAppearance(this, com.renvalio.app.design.R.style.TextAppearance_Medium_Link)
        }

        binding.secondTextView.run {
            TextViewCompat.setTextAppearance(this, com.renvalio.app.design.R.style.TextAppearance_Medium_Promo)
        }
    }

    private fun applySecondStateStyles() {
        binding.firstTextView.run {
            TextViewCompat.setTextAppearance(this, com.renvalio.app.design.R.style.TextAppearance_Medium_Promo)
        }

        binding.secondTextView.run {
            TextViewCompat.setTextAppearance(this, com.renvalio.app.design.R.style.TextAppearance_Medium_Link)
        }
    }


    /**
     * animateToggle flips state first, so the listener and the styles both see the new state;
     * clicking from FIRST reports SECOND.
     */
    private fun handleClick(toggleView: ToggleView) {
        toggleView.animateToggle()

        toggleView.switchListener?.onLocationSelected(toggleView.state)
        toggleView.updateStyles()
    }

    private fun updateStyles() {
        if (state == ToggleState.FIRST) {
            applyFirstStateStyles()
        } else {
            applySecondStateStyles()
        }
    }

    private fun animateToggle() {
        // Must start before applyTo so ChangeBounds captures the old bounds and animates to the
        // new ones.
        TransitionManager.beginDelayedTransition(
            this,
            TransitionSet().apply {
                duration = 200
                this.interpolator = FastOutSlowInInterpolator()
                addTransition(ChangeBounds())
            }
        )
        (if (state == ToggleState.FIRST) secondStateConstraints
        else firstStateConstraints)
            .applyTo(this)
        state =
            if (state == ToggleState.FIRST) ToggleState.SECOND
            else ToggleState.FIRST
    }


    private fun setupConstraints() {
        // Both sets start as copies of the inflated layout, so FIRST is the layout as inflated and
        // SECOND differs only in the handle connections below.
        firstStateConstraints.clone(this)
        secondStateConstraints.clone(this)

        // In the second state the handle sits between the guideline and the parent's end
        secondStateConstraints.run {
            connect(binding.handleImageView.id,
                    ConstraintSet.START, R.id.guideline,
                    ConstraintSet.END)
            connect(binding.handleImageView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        }
    }

    fun setTexts(first: String, second: String) {
        binding.firstTextView.text = first
        binding.secondTextView.text = second
    }

    /**
     * Passing null removes the listener.
     */
    fun setOnSwitchListener(listener: LocationListener?) {
        this.switchListener = listener
    }

    /**
     * Jumps straight to the given state; calling it with the current state just reapplies the same
     * styles and constraints.
     */
    fun setToggle(toState: ToggleState) {
        state = toState
        updateStyles()
        if (state == ToggleState.SECOND) {
            secondStateConstraints.applyTo(this)
        } else {
            firstStateConstraints.applyTo(this)
        }
    }
}
