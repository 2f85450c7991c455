/*
 * Carries an offer's type with its discount value and applied discount amount, read from JSON by
 * Gson.
 */
package app.basket6

import com.google.gson.annotations.SerializedName

data class RestaurantOffer(

    @SerializedName("OfferType")
    val offerType: String,

    @SerializedName("DiscountValue")
    val discountValue: Double,

    @SerializedName("DiscountApplied")
    val discountApplied: Double

)
