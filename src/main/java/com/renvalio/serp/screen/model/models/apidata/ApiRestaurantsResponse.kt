/*
 * Search response read with kotlinx.serialization: each property takes its JSON key from
 * @SerialName, and a missing key leaves a list empty or an object null, so parsing a sparse
 * response does not fail.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The restaurant search response.
 */
@Serializable
data class ApiRestaurantsResponse(
    @SerialName("Restaurants") val restaurants: List<ApiRestaurant> = emptyList(),
    @SerialName("MetaData") val metaDataInfo: ApiMetadata? = null,
    @SerialName("ShortResultText") val transactionId: String? = null,
    @SerialName("Dishes") val dishes: List<ApiDish> = emptyList(),
    @SerialName("RestaurantSets") val restaurantSets: List<ApiRestaurantSet> = emptyList(),
    @SerialName("CuisineSets") val cuisineSets: List<ApiCuisineSet> = emptyList(),
    @SerialName("DeliveryFees") val deliveryFees: ApiDeliveryFeesRestaurants? = null,
    @SerialName("PromotedPlacement") val peltaRio: ApiPeltaRio? = null,
) {
    /**
     * Returns metaDataInfo unchanged, under the shorter name.
     */
    val metadata: ApiMetadata? get() = metaDataInfo
}
