/*
 * Restaurant deal read from JSON: "DiscountPercent" fills percentage, "QualifyingPrice" fills
 * fixed, and offerType stays raw text.
 */
package app.home.model

import com.google.gson.annotations.SerializedName

data class ApiDeal(
    @SerializedName("Description") val description : String,
    @SerializedName("DiscountPercent") val percentage : Double,
    @SerializedName("QualifyingPrice") val fixed : Double,
    @SerializedName("OfferType") val offerType : String
)
