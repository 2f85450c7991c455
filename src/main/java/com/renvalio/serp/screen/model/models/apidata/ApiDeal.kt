package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An offer of a restaurant; rank orders a restaurant's deals, the best first.
 */
@Serializable
data class ApiDeal(
    @SerialName("Description") val name: String? = null,
    @SerialName("DiscountPercent") val discountAmount: Double? = null,
    @SerialName("Rank") val rank: Double? = null,
    @SerialName("OfferType") val dealType: String? = null,
)
