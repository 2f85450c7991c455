package app.basket6

import com.google.gson.annotations.SerializedName as c_2

/**
 * amount is a Double, so sums of it can carry floating-point rounding.
 */
data class DiscountApplied(
    @c_2("Amount")
    val amount: Double
)
