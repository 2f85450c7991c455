/*
 * Holds one restaurant id read from the JSON key Id.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiRestaurantReference(
    @SerialName("Id") val id: Long,
)
