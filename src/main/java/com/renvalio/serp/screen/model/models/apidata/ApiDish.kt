package com.renvalio.serp.screen.model.models.apidata

import com.google.gson.annotations.SerializedName

/**
 * The dishes of one restaurant that match the search.
 */
data class ApiDish(
    @SerializedName("RestaurantId") val restaurantId: Long,
    @SerializedName("BestProducts") val bestProducts: List<ApiProduct> = emptyList(),
    @SerializedName("SimilarProducts") val similarProducts: List<ApiProduct> = emptyList(),
)
