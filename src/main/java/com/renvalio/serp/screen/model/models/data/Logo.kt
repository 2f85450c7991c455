/*
 * Holds one optional URL string, which decodes to null when its key is absent.
 */
package com.renvalio.serp.screen.model.models.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Logo(
    @SerialName("StandardResolutionUrl") val standardResolutionUrl: String? = null,
)
