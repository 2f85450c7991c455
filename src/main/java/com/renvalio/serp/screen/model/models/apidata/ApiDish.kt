package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The dishes of one restaurant that match the search.
 */
@Serializable
data class ApiDish(
    @SerialName("RestaurantId") val restaurantId: Long,
    @SerialName("BestProducts") val bestProducts: List<ApiProduct> = emptyList(),
    @SerialName("SimilarProducts") val similarProducts: List<ApiProduct> = emptyList(),
)
