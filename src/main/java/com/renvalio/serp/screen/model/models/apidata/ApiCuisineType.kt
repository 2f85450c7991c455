/*
 * A restaurant's cuisine type; IsTopCuisine maps to isPrimary and is false when absent.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiCuisineType(
    @SerialName("Id") val id: Int,
    @SerialName("Name") val name: String,
    @SerialName("SeoName") val uniqueName: String,
    @SerialName("IsTopCuisine") val isPrimary: Boolean = false,
)
