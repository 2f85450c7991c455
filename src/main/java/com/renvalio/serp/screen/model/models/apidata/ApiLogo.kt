/*
 * A restaurant logo: its standard-resolution image URL, null when absent.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiLogo(
    @SerialName("StandardResolutionURL") val standardResolutionUrl: String? = null,
)
