package com.renvalio.serp.screen.model.models.apidata

import com.google.gson.annotations.SerializedName

/**
 * Delivery fees keyed by restaurant id (as a string); amounts in minor units.
 */
data class ApiDeliveryFeesRestaurants(
    @SerializedName("Restaurants") val restaurantFees: Map<String, ApiDeliveryFees>? = null,
)

data class ApiDeliveryFees(
    @SerializedName("MinimumOrderValue") val deliveryFee: Int? = null,
    @SerializedName("Bands") val bands: List<ApiDeliveryFeeBand>? = null,
)

data class ApiDeliveryFeeBand(
    @SerializedName("MinimumAmount") val orderValue: Int,
    @SerializedName("Fee") val fee: Int,
)
