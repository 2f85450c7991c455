package app.basket6

import com.google.gson.annotations.SerializedName as c_2

/**
 * offerType is a free string rather than an enum, unlike RestrictionType.
 */
data class RestaurantOffer(

    @c_2("OfferType")
    val offerType: String,

    @c_2("DiscountValue")
    val discountValue: Double,

    @c_2("DiscountApplied")
    val discountApplied: Double

)
