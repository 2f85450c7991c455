package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One restaurant of the dish search: its id as a string, its matching products and whether it is
 * promoted.
 */
@Serializable
data class ApiCyleRexRestaurant(
    @SerialName("Id") val id: String,
    @SerialName("BestProducts") val bestProducts: List<ApiProduct> = emptyList(),
    @SerialName("IsPromoted") val isPromoted: Boolean? = null,
) {
    val restaurantId: String get() = id
}
