package com.renvalio.serp.screen.model.models.apidata

import com.google.gson.annotations.SerializedName

/**
 * An offer of a restaurant; rank orders a restaurant's deals, the best first.
 */
data class ApiDeal(
    @SerializedName("Description") val name: String? = null,
    @SerializedName("DiscountPercent") val discountAmount: Double? = null,
    @SerializedName("Rank") val rank: Double? = null,
    @SerializedName("OfferType") val dealType: String? = null,
)
