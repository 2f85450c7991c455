/*
 * Holds restaurant display fields decoded from capitalised JSON keys; only the logo URL may be
 * null.
 */
package com.renvalio.activebasketfinder.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RestaurantInfo(
    @SerialName("Name") val name: String,
    @SerialName("SeoName") val seoName: String,
    @SerialName("LogoUrl") val logoUrl: String?
)
