package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response-wide data: the searched point, its district and the display details of tags.
 */
@Serializable
data class ApiMetadata(
    @SerialName("Latitude") val latitude: Double? = null,
    @SerialName("Longitude") val longitude: Double? = null,
    @SerialName("District") val addressDistrict: String? = null,
    @SerialName("TagDetails") val tagDetails: List<ApiTagDetail>? = null,
)
