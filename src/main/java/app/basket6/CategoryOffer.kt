package app.basket6

import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds a single discount value. Offer also carries a type and a threshold.
 */
data class CategoryOffer(
    @c_2("DiscountValue")
    val discountValue: Double
)
