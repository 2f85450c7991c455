/*
 * A two-state switch built on ConstraintLayout: a tap animates the handle image between two
 * constraint sets captured at construction, flips the ToggleState, reports the new state to the
 * listener and recolors the labels so the active one uses the link color. setToggle sets the same
 * state, colors and handle position directly, with no animation and no listener call. The click
 * handler and setToggle share the state field and both constraint sets, and toggleState relies on
 * the state still being the old one when it picks the set to apply.
 */
package com.renvalio.checkout.ui.nativecheckout.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.transition.TransitionManager
import androidx.transition.ChangeBounds
import checkout.binding.ToggleViewBinding
import app.checkout.widget.CheckoutWidgetListener
import com.renvalio.checkout.ui.R
import theme.resolveThemeAttribute
import com.privomex.style.R as jetR

/**
 * A two-sided toggle button.
 */
class ToggleView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {
    /**
     * Inflating with this as parent attaches the bound views to this layout; it is declared above
     * init because setupConstraints reads binding.
     */
    private val binding = ToggleViewBinding.inflate(LayoutInflater.from(context), this)
    private val startConstraints: ConstraintSet = ConstraintSet()
    private val endConstraints: ConstraintSet = ConstraintSet()
    private var switchListener: CheckoutWidgetListener? = null
    /**
     * FIRST matches startConstraints, which hold the layout as inflated.
     */
    private var state: ToggleState = ToggleState.FIRST

    init {
        setupConstraints()
        setupAccessibility()
        // toggleState runs first so the listener and updateColors both see the new state rather
        // than the old one.
        setOnClickListener {
            toggleState()
            switchListener?.onWidgetEvent(state)
            updateColors()
        }
    }

    private fun setupAccessibility() {
        ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Adds an accessibility action labelled with this string, so accessibility
                // services announce that label for the action.
                val customClick = context?.getString(
                    R.string.toggle_view_accessibility_action
                )
                customClick?.let {
                    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(16, it))
                }
            }
        })
    }

    /**
     * In the first state the first label takes the link color and the second takes the default
     * color; applySecondStateColors swaps the two.
     */
    private fun applyFirstStateColors() {
        binding.firstTextView.setTextColor(
            ContextCompat.getColor(
                context,
                context.resolveThemeAttribute(
                    jetR.attr.jetContentLink
                )
            )
        )
        binding.secondTextView.setTextColor(
            ContextCompat.getColor(
                context,
                context.resolveThemeAttribute(
                    jetR.attr.jetContentDefault
                )
            )
        )
    }

    private fun applySecondStateColors() {
        binding.secondTextView.setTextColor(
            ContextCompat.getColor(
                context,
                context.resolveThemeAttribute(
                    jetR.attr.jetContentLink
                )
            )
        )
        binding.firstTextView.setTextColor(
            ContextCompat.getColor(
                context,
                context.resolveThemeAttribute(
                    jetR.attr.jetContentDefault
                )
            )
        )
    }

    private fun updateColors() {
        // Any state other than FIRST is treated as SECOND.
        if (state == ToggleState.FIRST) applyFirstStateColors() else applySecondStateColors()
    }

    private fun toggleState() {
        // ChangeBounds moves the handle over 200 ms with fast-out-slow-in easing, and ArcMotion
        // makes it travel along a curve rather than a straight line.
        val transaction = ChangeBounds().apply {
            val anim = 200L
            setDuration(anim)
            setInterpolator(androidx.interpolator.view.animation.FastOutSlowInInterpolator())
            setPathMotion(androidx.transition.ArcMotion())
        }
        // This has to run before applyTo so the transition records the old bounds and animates the
        // change on the next layout pass.
        TransitionManager.beginDelayedTransition(this, transaction)

        // The target is chosen from the state before it flips: FIRST applies endConstraints and
        // then becomes SECOND.
        val constraints = if (state == ToggleState.FIRST) endConstraints else startConstraints
        constraints.applyTo(this)

        state = if (state == ToggleState.FIRST) ToggleState.SECOND else ToggleState.FIRST
    }

    private fun setupConstraints() {
        // Both sets get the same clone(this) call. endConstraints then differs only by the two handle
        // connections below.
        startConstraints.clone(this)
        endConstraints.clone(this)

        // The handle is connected to the guideline and to the parent, so R.id.guideline must exist
        // in the inflated layout.
        endConstraints.connect(binding.handleImage.id, 6, R.id.guideline, 7)
        endConstraints.connect(binding.handleImage.id, 7, LayoutParams.PARENT_ID, 7)
    }

    fun setTexts(firstText: String, secondText: String) {
        binding.firstTextView.text = firstText
        binding.secondTextView.text = secondText
    }

    /**
     * Passing null stops notifications.
     */
    fun setOnSwitchListener(listener: CheckoutWidgetListener?) {
        switchListener = listener
    }

    /**
     * Unlike a tap, this applies the constraints immediately, without a transition and without
     * notifying switchListener; passing the current state only reapplies its colors and
     * constraints.
     */
    fun setToggle(toState: ToggleState) {
        state = toState
        updateColors()
        if (state == ToggleState.SECOND) {
            endConstraints.applyTo(this)
        } else {
            startConstraints.applyTo(this)
        }
    }
}
