/*
 * Rating bar that shows ratings bucketed to fixed fractions but remembers the rating it was given.
 * setRating lets the base class snap the input to tenths, stores that in currentRating, then shows
 * roundToQuarter of the input, so getRating returns the stored value, not the shown one.
 * SavedState carries currentRating through instance-state save and restore.
 */
package com.privomex.ui.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatRatingBar
import java.math.BigDecimal
import java.math.RoundingMode

internal class QuarterRatingBar : AppCompatRatingBar {

    companion object {
        // Fractions used in place of a quarter (0.25f) and three quarters (0.75f)
        private const val QUARTER = 0.4f
        private const val THREE_QUARTERS = 0.6f
        /**
         * Number of decimal places kept when rounding the fractional part.
         */
        private const val NUMBER_OF_DECIMALS_TO_KEEP = 1
    }

    /**
     * Rating before rounding to a quarter, returned by [getRating].
     */
    private var currentRating = 0f

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // A step of tenths keeps the base rating on values that quarterFraction can bucket.
        stepSize = 0.1f
        loadRatingAttribute(context, attrs)
    }

    private fun loadRatingAttribute(context: Context, attrs: AttributeSet?) {
        // Reads android:rating at index 0, default 0, and passes it through the overridden
        // setRating.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.rating)).run {
            rating = getFloat(0, 0.0f)
            recycle()
        }
    }

    internal fun roundToQuarter(valToUpdate: Float): Float {
        // A negative input gives a negative fraction, which makes quarterFraction throw.
        val fractionalPart = valToUpdate % 1
        return valToUpdate - fractionalPart + quarterFraction(fractionalPart)
    }

    internal fun quarterFraction(currentDecimal: Float): Float {
        // Buckets by tenths: 3.7 keeps 3 and adds THREE_QUARTERS for 3.6, and 0.25 rounds to 0.3
        // and maps to QUARTER.
        return when ((currentDecimal.roundToOneDecimal() * 10).toInt()) {
            0 -> 0.0f
            1, 2, 3 -> QUARTER
            4, 5, 6 -> 0.5f
            7, 8, 9 -> THREE_QUARTERS
            // Reached when the fraction is at least 0.95, so 2.96 becomes 2 + 1.0 = 3.0.
            10 -> 1.0f
            else -> throw IllegalArgumentException("fractionalPart value should be greater or equals to 0.0 and less than 1.0")
        }
    }

    internal fun Float.roundToOneDecimal(): Float {
        // Float.toBigDecimal goes through the float's text form, so 0.25f is treated as exactly
        // 0.25 before HALF_UP rounding.
        return this.toBigDecimal().setScale(NUMBER_OF_DECIMALS_TO_KEEP, RoundingMode.HALF_UP).toFloat()
    }

    /**
     * Returns the rating before rounding to a quarter
     */
    override fun getRating(): Float {
        return currentRating
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        state.run {
            // currentRating is set before the base class restores its own state.
            currentRating = rating2
            super.onRestoreInstanceState(superState)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        return super.onSaveInstanceState().let {
            SavedState(it).apply {
                rating2 = currentRating
            }
        }
    }

    override fun setRating(valToUpdate: Float) {
        // The first call lets the base class apply its step size and bounds before the unrounded
        // value is read back.
        super.setRating(valToUpdate)
        // keep the rating before rounding
        currentRating = super.getRating()
        // modify rating value
        super.setRating(roundToQuarter(valToUpdate))
    }

    internal class SavedState : BaseSavedState {
        private var rating = 0f

        var rating2: Float
            get() = rating
            set(rating) {
                this.rating = rating
            }

        constructor(superState: Parcelable?) : super(superState)

        /**
         * Fields must be read in the same order writeToParcel writes them: base state first, then
         * the rating.
         */
        private constructor(`in`: Parcel) : super(`in`) {
            rating = `in`.readFloat()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeFloat(rating)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(`in`: Parcel): SavedState {
                    return SavedState(`in`)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
