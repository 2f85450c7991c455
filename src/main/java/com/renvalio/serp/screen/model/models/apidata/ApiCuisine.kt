/*
 * A cuisine from the search response: its display name and SEO name, both required.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiCuisine(
    @SerialName("Name") val name: String,
    @SerialName("SeoName") val seoName: String,
)
