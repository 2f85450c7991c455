/*
 * A stepper view that holds a count from 1 to 99, with one button to raise it and one to lower it.
 * Button clicks go through increment or decrement. These change the count, animate the old and new
 * numbers past each other, notify the listeners and refresh the buttons. Assigning quantity from
 * code takes a separate path that only updates the text and the buttons, with no animation and no
 * listener calls.
 */
package com.renvalio.menu.ui.widget

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvalio.app.design.R as DR
import com.renvalio.menu.R
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class QuantityModifier(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Vertical distance in pixels that the numbers slide during the animation.
     */
    private val gridUnit: Float
    private val quantityText: TextView
    /**
     * Second label that shows the outgoing value while it fades away, so the old and new numbers
     * are seen moving at the same time.
     */
    private val quantityTransitText: TextView
    private val increaseButton: ImageButton
    private val decreaseButton: ImageButton

    /**
     * Backing count; it starts at 1, the lowest value decrement allows.
     */
    private var quantityValue = 1

    /**
     * called when the quantity of this view changes
     */
    private var quantityChangedListener: (quantity: Int) -> Unit = { }

    /**
     * called when the maximum quantity is reached
     */
    private var maxQuantityReachedListener: () -> Unit = { }

    /**
     * quantity of items
     */
    var quantity: Int
        get() = quantityValue
        set(value) {
            // The value is stored as given, with no check against 1 or MAX_QUANTITY, and the
            // button states below follow whatever it is.
            quantityValue = value

            updateButtonStates()
            quantityText.text = quantityValue.toString()
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_quantity_modifier, this, true)

        // Falls back to 20 pixels when resources is null.
        gridUnit = resources?.getDimensionPixelSize(DR.dimen.grid_12)?.toFloat() ?: 20f

        quantityText = findViewById(R.id.quantityTextView)

        quantityTransitText = findViewById(R.id.quantityTransitTextView)

        increaseButton = findViewById(R.id.increaseButton)
        increaseButton.setOnClickListener {
            increment()
        }

        decreaseButton = findViewById(R.id.decreaseButton)
        decreaseButton.setOnClickListener {
            decrement()
        }

        // layoutTransition is null unless layout animations were turned on for this view, hence
        // the safe call; CHANGING also animates child size changes, not only views being added or
        // removed.
        layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)

        quantityText.text = quantityValue.toString()

        updateButtonStates()
    }

    fun setOnQuantityChangedListener(listener: (quantity: Int) -> Unit) {
        quantityChangedListener = listener
    }

    fun setOnMaxQuantityReachedListener(listener: () -> Unit) {
        maxQuantityReachedListener = listener
    }

    private fun animateQuantity(oldQuantity: Int, newQuantity: Int) {
        val isIncrease = newQuantity > oldQuantity;

        // For example, 3 to 4 slides the old 3 up and out while 4 rises in from below; 4 to 3 runs
        // the same pair downward.
        when (isIncrease) {
            true -> {
                animateTextView(
                    textView = quantityTransitText,
                    newValue = oldQuantity.toString(),
                    startAlpha = 1f,
                    endAlpha = 0f,
                    startY = 0f,
                    endY = -gridUnit
                )
                animateTextView(
                    textView = quantityText,
                    newValue = newQuantity.toString(),
                    startAlpha = 0f,
                    endAlpha = 1f,
                    startY = gridUnit,
                    endY = 0f
                )
            }

            false -> {
                animateTextView(
                    textView = quantityTransitText,
                    newValue = oldQuantity.toString(),
                    startAlpha = 1f,
                    endAlpha = 0f,
                    startY = 0f,
                    endY = gridUnit
                )
                animateTextView(
                    textView = quantityText,
                    newValue = newQuantity.toString(),
                    startAlpha = 0f,
                    endAlpha = 1f,
                    startY = -gridUnit,
                    endY = 0f
                )
            }
        }
    }

    /**
     * Sets the text and the start state at once, then animates alpha and absolute y over 200 ms. y
     * is the position within this layout, so a startY of 0 is its top edge.
     */
    private fun animateTextView(
        textView: TextView,
        newValue: String,
        startAlpha: Float,
        endAlpha: Float,
        startY: Float,
        endY: Float
    ) {
        textView.apply {
            text = newValue
            alpha = startAlpha
            y = startY

            animate().setDuration(QUANTITY_ANIMATION_DURATION_MS)
                .setInterpolator(FastOutSlowInInterpolator())
                .alpha(endAlpha)
                .y(endY)
                .start()
        }
    }

    private fun decrement() {
        val currentQuantity = quantityValue

        // The count never drops below 1; at 1 the click does nothing.
        if (currentQuantity > 1) {
            quantityValue--
            animateQuantity(currentQuantity, quantityValue)
            quantityChangedListener(quantityValue)
            updateButtonStates()
        }
    }

    private fun increment() {
        val currentQuantity = quantityValue

        if (currentQuantity < MAX_QUANTITY) {
            quantityValue++
            animateQuantity(currentQuantity, quantityValue)
            quantityChangedListener(quantityValue)

            // The max listener fires only on the step that lands on 99, since the guard above
            // stops any later increments.
            if (quantityValue == MAX_QUANTITY) {
                maxQuantityReachedListener()
            }
            updateButtonStates()
        }
    }

    private fun updateButtonStates() {
        // A button at a limit is disabled and drawn at 30% opacity; at 99, for example, increase
        // is dimmed while decrease stays enabled.
        val canDecrement = quantity > 1
        decreaseButton.isEnabled = canDecrement
        decreaseButton.alpha = if (canDecrement) 1.0f else 0.3f

        val canIncrement = quantity < MAX_QUANTITY
        increaseButton.isEnabled = canIncrement
        increaseButton.alpha = if (canIncrement) 1.0f else 0.3f
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Sets both buttons straight to the flag, without the limit check or alpha change that
        // updateButtonStates applies.
        increaseButton.isEnabled = enabled
        decreaseButton.isEnabled = enabled
    }

    companion object {
        private const val MAX_QUANTITY = 99
        private const val QUANTITY_ANIMATION_DURATION_MS = 200L
    }
}
