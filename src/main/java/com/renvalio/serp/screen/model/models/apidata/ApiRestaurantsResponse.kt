package com.renvalio.serp.screen.model.models.apidata

import com.google.gson.annotations.SerializedName

/**
 * The restaurant search response.
 */
data class ApiRestaurantsResponse(
    @SerializedName("Restaurants") val restaurants: List<ApiRestaurant> = emptyList(),
    @SerializedName("MetaData") val metaDataInfo: ApiMetadata? = null,
    @SerializedName("ShortResultText") val transactionId: String? = null,
    @SerializedName("Dishes") val dishes: List<ApiDish> = emptyList(),
    @SerializedName("RestaurantSets") val restaurantSets: List<ApiRestaurantSet> = emptyList(),
    @SerializedName("CuisineSets") val cuisineSets: List<ApiCuisineSet> = emptyList(),
    @SerializedName("DeliveryFees") val deliveryFees: ApiDeliveryFeesRestaurants? = null,
    @SerializedName("PromotedPlacement") val peltaRio: ApiPeltaRio? = null,
) {
    val metadata: ApiMetadata? get() = metaDataInfo
}
