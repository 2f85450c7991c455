package app.basket6

import i8.c_2

/**
 * Holds a single discount value. Offer also carries a type and a threshold.
 */
data class CategoryOffer(
    @c_2("DiscountValue")
    val discountValue: Double
)
