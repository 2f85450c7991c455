package app.basket6

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only toSpendDescription may be null, and both numeric fields are Doubles.
 */
data class Offer(
    @c_2("OfferType")
    val offerType: String,
    @c_2("DiscountValue")
    val discountValue: Double,
    @c_2("QualifyingValue")
    val qualifyingValue: Double,
    @c_2("ToSpendDescription")
    val toSpendDescription: String?
)
