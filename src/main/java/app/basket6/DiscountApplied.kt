package app.basket6

import i8.c_2

/**
 * amount is a Double, so sums of it can carry floating-point rounding.
 */
data class DiscountApplied(
    @c_2("Amount")
    val amount: Double
)
