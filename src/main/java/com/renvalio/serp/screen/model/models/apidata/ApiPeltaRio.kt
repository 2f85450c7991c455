package com.renvalio.serp.screen.model.models.apidata

import com.google.gson.annotations.SerializedName

/**
 * Sponsored placements: how many promoted restaurants a filtered search may show, the ranked ids
 * and the promoted flag per restaurant id.
 */
data class ApiPeltaRio(
    @SerializedName("FilteredSearchPromotedLimit") val filteredSearchPromotedLimit: Int? = null,
    @SerializedName("RankedIds") val rankedIds: List<Long>? = null,
    @SerializedName("Restaurants") val restaurantFlags: Map<String, ApiPeltaRioRestaurant>? = null,
)
