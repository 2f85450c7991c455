package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A named set of restaurant ids, such as "GoodHygieneRatings".
 */
@Serializable
data class ApiRestaurantSet(
    @SerialName("Name") val name: String,
    @SerialName("Restaurants") val restaurants: List<ApiRestaurantReference> = emptyList(),
)
