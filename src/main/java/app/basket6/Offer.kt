/*
 * Describes an offer by its type, discount value, qualifying value, and an optional to-spend
 * description.
 */
package app.basket6

import com.google.gson.annotations.SerializedName

data class Offer(
    @SerializedName("OfferType")
    val offerType: String,
    @SerializedName("DiscountValue")
    val discountValue: Double,
    @SerializedName("QualifyingValue")
    val qualifyingValue: Double,
    @SerializedName("ToSpendDescription")
    val toSpendDescription: String?
)
