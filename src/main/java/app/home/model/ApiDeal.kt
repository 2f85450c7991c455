package app.home.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * fixed carries the "QualifyingPrice" annotation; percentage and fixed get no range check here.
 */
data class ApiDeal(
    @c_2("Description") val description : String,
    @c_2("DiscountPercent") val percentage : Double,
    @c_2("QualifyingPrice") val fixed : Double,
    @c_2("OfferType") val offerType : String
)
