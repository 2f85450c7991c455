/*
 * A two-option switch between collection and delivery, drawn by swapping ConstraintSets that are
 * built once from the inflated layout. A click reports the current choice to the listener, but
 * only while the view is idle. toggleSelection animates in two phases: first the handle and labels
 * move to the other side, then, when that transition ends, a second set hides one label and shows
 * the progress dots. The view then stays switched and ignores clicks until resetState returns it
 * to idle. The BasketIconView methods restyle the labels, and the two unavailable ones also drop
 * click handling.
 */
package com.renvalio.menu.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.transition.ChangeBounds
import theme.resolveColor
import theme.themeResourceId as resolveResourceId
import com.renvalio.menu.R
import com.renvalio.menu.domain.model.ServiceType
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.basket.ui.BasketIconView
import app.menu.ui.ModelSink
import app.menu.binding.OrderTrackerBinding

class ServiceTypeSwitch(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs),
    BasketIconView {

    private val binding: OrderTrackerBinding
    /**
     * True while the default constraints are in place; it picks the layout the next toggle moves
     * to and the type a click reports.
     */
    private var collectionSelected = true
    private var switchListener: ModelSink? = ModelSink.noOp
    /**
     * Moves from IDLE to SWITCHING in beginToggle, then to SWITCHED in completeToggle, and back to
     * IDLE only through resetState.
     */
    private var transitionState = STATE_IDLE

    /**
     * Default is the inflated layout and selected moves the handle. Collection and delivery add
     * each toggle's end state on top of default and selected.
     */
    private val collectionConstraints = ConstraintSet()
    private val deliveryConstraints = ConstraintSet()
    private val defaultConstraints = ConstraintSet()
    private val selectedConstraints = ConstraintSet()

    init {
        binding = OrderTrackerBinding.bind(
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.layout_service_type_switch, this, true) as ConstraintLayout
        )

        setupConstraints()
        setOnClickListener { onSwitchClicked() }
    }

    private fun setupConstraints() {
        // Both start as copies of the inflated layout, so this must run after inflation.
        defaultConstraints.clone(this)
        selectedConstraints.clone(this)

        // 6 and 7 are ConstraintSet.START and END, and 0 is PARENT_ID, so the handle spans from
        // the guideline at 40% of the width to the parent's end. The collection label stays at
        // full size while the delivery label shrinks to 85%.
        selectedConstraints.setGuidelinePercent(R.id.guideline, 0.4f)
        selectedConstraints.connect(
            binding.handleImageView.id,
            6,
            R.id.guideline,
            7
        )
        selectedConstraints.connect(
            binding.handleImageView.id,
            7,
            0,
            7
        )
        selectedConstraints.setScaleX(binding.collectionTextView.id, 1.0f)
        selectedConstraints.setScaleY(binding.collectionTextView.id, 1.0f)
        selectedConstraints.setScaleX(binding.deliveryTextView.id, 0.85f)
        selectedConstraints.setScaleY(binding.deliveryTextView.id, 0.85f)

        // Copying from selected and default keeps each end state aligned with the phase-one layout
        // it follows. Each differs only in which label is hidden and in the dots being shown.
        deliveryConstraints.clone(selectedConstraints)
        deliveryConstraints.setVisibility(binding.collectionTextView.id, ConstraintSet.INVISIBLE)
        deliveryConstraints.setVisibility(binding.progressDots.id, ConstraintSet.VISIBLE)

        collectionConstraints.clone(defaultConstraints)
        collectionConstraints.setVisibility(binding.deliveryTextView.id, ConstraintSet.INVISIBLE)
        collectionConstraints.setVisibility(binding.progressDots.id, ConstraintSet.VISIBLE)
    }

    private fun onSwitchClicked() {
        // Clicks during or after a toggle are dropped until resetState. With the flag true it
        // reports COLLECTION, and with it false DELIVERY.
        if (transitionState == STATE_IDLE) {
            switchListener?.accept(
                if (collectionSelected) ServiceType.COLLECTION else ServiceType.DELIVERY
            )
        }
    }

    fun toggleSelection() {
        beginToggle()
    }

    // first phase of the switch; the second phase starts once this transition ends
    private fun beginToggle() {
        // The labels scale with an overshoot over 300 ms, while ChangeBounds moves the handle over
        // 200 ms using the set's interpolator.
        TransitionSet().apply {
            duration = 200
            interpolator = FastOutSlowInInterpolator()

            val labelTransition = androidx.transition.ChangeTransform().apply {
                addTarget(binding.collectionTextView.id)
                addTarget(binding.deliveryTextView.id)
            }
            addTransition(labelTransition)
            // These come after addTransition because the set copies its own interpolator and 200
            // ms duration onto each child as it is added, which would overwrite values set
            // earlier.
            labelTransition.interpolator = OvershootInterpolator(4f)
            labelTransition.duration = 300

            addTransition(ChangeBounds())

            addListener(object : TransitionListenerAdapter() {
                // Runs completeToggle only while this toggle is still in progress, so an end
                // callback arriving after resetState does nothing.
                override fun onTransitionEnd(transition: Transition) {
                    if (transitionState == STATE_SWITCHING) {
                        completeToggle()
                    }
                }
            })

            // beginDelayedTransition runs before applyTo in the also block, so the start positions
            // are captured before the constraints change.
            TransitionManager.beginDelayedTransition(this@ServiceTypeSwitch, this)
        }.also {
            (if (collectionSelected) selectedConstraints else defaultConstraints).applyTo(this)
        }

        // The flag flips after the constraints are chosen, so completeToggle sees the new value.
        // Trace: starting from true, phase one applies selected, the flag becomes false, and phase
        // two applies delivery.
        collectionSelected = !collectionSelected
        transitionState = STATE_SWITCHING
    }

    /**
     * In the second phase ChangeBounds overshoots slightly while ChangeTransform animates the
     * labels and dots, both over the set's 200 ms.
     */
    private fun completeToggle() {
        TransitionSet().apply {
            duration = 200

            addTransition(ChangeBounds().apply {
                interpolator = OvershootInterpolator(2f)
            })

            addTransition(androidx.transition.ChangeTransform().apply {
                addTarget(binding.collectionTextView.id)
                addTarget(binding.deliveryTextView.id)
                addTarget(binding.progressDots.id)
            })

            TransitionManager.beginDelayedTransition(this@ServiceTypeSwitch, this)
        }.also {
            (if (collectionSelected) collectionConstraints else deliveryConstraints).applyTo(this)
        }
        // SWITCHED keeps clicks blocked until resetState.
        transitionState = STATE_SWITCHED
    }

    /**
     * Replaces any left compound drawable at its intrinsic size; passing null removes it.
     */
    private fun setCollectionLabel(label: String, leftDrawable: Drawable?) {
        binding.collectionTextView.text = label
        binding.collectionTextView.setCompoundDrawablesWithIntrinsicBounds(
            leftDrawable,
            null,
            null,
            null
        )
    }

    private fun setDeliveryLabel(label: String, leftDrawable: Drawable?) {
        binding.deliveryTextView.text = label
        binding.deliveryTextView.setCompoundDrawablesWithIntrinsicBounds(
            leftDrawable,
            null,
            null,
            null
        )
    }

    fun setOnSwitchListener(listener: ModelSink?) {
        switchListener = listener
    }

    /**
     * Both delivery-label methods set the same text and color and differ only in text appearance:
     * regular here, strong in showDeliveryIcon.
     */
    override fun showCollectionIcon(leftDrawable: Drawable) {
        setDeliveryLabel(context.getString(R.string.delivery), leftDrawable)
        binding.deliveryTextView.setTextAppearance(context.resolveResourceId(com.privomex.style.R.attr.jetBodyS))
        binding.deliveryTextView.setTextColor(context.resolveColor(com.privomex.style.R.attr.jetInteractivePrimary))
    }

    override fun showDeliveryIcon(leftDrawable: Drawable) {
        setDeliveryLabel(context.getString(R.string.delivery), leftDrawable)
        binding.deliveryTextView.setTextAppearance(context.resolveResourceId(com.privomex.style.R.attr.jetBodyStrongS))
        binding.deliveryTextView.setTextColor(context.resolveColor(com.privomex.style.R.attr.jetInteractivePrimary))
    }

    override fun showSecondaryCollectionIcon(leftDrawable: Drawable) {
        setCollectionLabel(context.getString(R.string.collection), leftDrawable)
        binding.collectionTextView.setTextAppearance(context.resolveResourceId(com.privomex.style.R.attr.jetBodyS))
        binding.collectionTextView.setTextColor(context.resolveColor(com.privomex.style.R.attr.jetInteractivePrimary))
    }

    override fun showPrimaryCollectionIcon(leftDrawable: Drawable) {
        setCollectionLabel(context.getString(R.string.collection), leftDrawable)
        binding.collectionTextView.setTextAppearance(context.resolveResourceId(com.privomex.style.R.attr.jetBodyStrongS))
        binding.collectionTextView.setTextColor(context.resolveColor(com.privomex.style.R.attr.jetInteractivePrimary))
    }

    override fun hideSecondaryIcon() {
        setDeliveryLabel(context.getString(R.string.delivery_unavailable), null)
        binding.deliveryTextView.setTextColor(context.resolveColor(com.privomex.style.R.attr.jetContentDisabled))
        // Replacing the listener with an empty one stops clicks from reaching onSwitchClicked, and
        // no method in this class sets it back.
        setOnClickListener { }
    }

    override fun hideIcon() {
        setCollectionLabel(context.getString(R.string.collection_unavailable), null)
        binding.collectionTextView.setTextColor(context.resolveColor(com.privomex.style.R.attr.jetContentDisabled))
        setOnClickListener { }
    }

    override fun setServiceType(type: ServiceType) {
        // Sets the layout without animation and leaves transitionState unchanged. DINE_IN only
        // clears the flag and keeps the current constraints.
        collectionSelected = when (type) {
            ServiceType.COLLECTION -> {
                selectedConstraints.applyTo(this)
                false
            }

            ServiceType.DELIVERY -> {
                defaultConstraints.applyTo(this)
                true
            }
            ServiceType.DINE_IN -> false
        }
    }

    /**
     * Returns to the phase-one layout for the current flag, which drops the dots and shows the
     * hidden label again, and re-enables click forwarding.
     */
    fun resetState() {
        transitionState = STATE_IDLE
        applySelectedConstraints()
    }

    private fun applySelectedConstraints() {
        (if (collectionSelected) defaultConstraints else selectedConstraints).applyTo(this)
    }

    companion object {
        // clicks are only forwarded while idle
        private const val STATE_IDLE = 0
        private const val STATE_SWITCHING = 1
        private const val STATE_SWITCHED = 2
    }
}
