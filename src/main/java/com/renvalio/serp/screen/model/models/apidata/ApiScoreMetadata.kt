/*
 * Holds an optional Score from JSON; absent, it is null.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiScoreMetadata(
    @SerialName("Score") val score: Double? = null,
)
