/*
 * The dish search response; restaurants is an empty list when the field is absent.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiCyleRexResponse(
    @SerialName("Restaurants") val restaurants: List<ApiCyleRexRestaurant> = emptyList(),
)
