package com.renvalio.serp.screen.model.models.apidata

import com.google.gson.annotations.SerializedName

/**
 * One restaurant of the dish search: its id as a string, its matching products and whether it is
 * promoted.
 */
data class ApiCyleRexRestaurant(
    @SerializedName("Id") val id: String,
    @SerializedName("BestProducts") val bestProducts: List<ApiProduct> = emptyList(),
    @SerializedName("IsPromoted") val isPromoted: Boolean? = null,
) {
    val restaurantId: String get() = id
}
