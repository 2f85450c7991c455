package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Delivery fees keyed by restaurant id (as a string); amounts in minor units.
 */
@Serializable
data class ApiDeliveryFeesRestaurants(
    @SerialName("Restaurants") val restaurantFees: Map<String, ApiDeliveryFees>? = null,
)

@Serializable
data class ApiDeliveryFees(
    @SerialName("MinimumOrderValue") val deliveryFee: Int? = null,
    @SerialName("Bands") val bands: List<ApiDeliveryFeeBand>? = null,
)

@Serializable
data class ApiDeliveryFeeBand(
    @SerialName("MinimumAmount") val orderValue: Int,
    @SerialName("Fee") val fee: Int,
)
