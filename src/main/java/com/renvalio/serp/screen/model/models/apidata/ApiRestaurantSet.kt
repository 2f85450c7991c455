package com.renvalio.serp.screen.model.models.apidata

import com.google.gson.annotations.SerializedName

/**
 * A named set of restaurant ids, such as "GoodHygieneRatings".
 */
data class ApiRestaurantSet(
    @SerializedName("Name") val name: String,
    @SerializedName("Restaurants") val restaurants: List<ApiRestaurantReference> = emptyList(),
)
