package com.renvalio.serp.screen.model.models.apidata

import com.google.gson.annotations.SerializedName

/**
 * Response-wide data: the searched point, its district and the display details of tags.
 */
data class ApiMetadata(
    @SerializedName("Latitude") val latitude: Double? = null,
    @SerializedName("Longitude") val longitude: Double? = null,
    @SerializedName("District") val addressDistrict: String? = null,
    @SerializedName("TagDetails") val tagDetails: List<ApiTagDetail>? = null,
)
