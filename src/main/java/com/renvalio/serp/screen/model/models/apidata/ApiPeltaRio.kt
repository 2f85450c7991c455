package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sponsored placements: how many promoted restaurants a filtered search may show, the ranked ids
 * and the promoted flag per restaurant id.
 */
@Serializable
data class ApiPeltaRio(
    @SerialName("FilteredSearchPromotedLimit") val filteredSearchPromotedLimit: Int? = null,
    @SerialName("RankedIds") val rankedIds: List<Long>? = null,
    @SerialName("Restaurants") val restaurantFlags: Map<String, ApiPeltaRioRestaurant>? = null,
)
