package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A named set of cuisines, such as the cuisines personalised for the user.
 */
@Serializable
data class ApiCuisineSet(
    @SerialName("Type") val type: String,
    @SerialName("Cuisines") val cuisines: List<ApiCuisine> = emptyList(),
)
