package com.renvalio.serp.screen.model.models.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A cuisine of a restaurant; the display text is its name.
 */
@Serializable
data class CuisineType(
    @SerialName("Id") val id: Int,
    @SerialName("Name") val name: String,
    @SerialName("SeoName") val uniqueName: String,
    @SerialName("IsPrimary") val isPrimary: Boolean,
) {
    val description: String get() = name
}
