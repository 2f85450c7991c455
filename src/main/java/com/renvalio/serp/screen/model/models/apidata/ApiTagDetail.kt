/*
 * A tag from JSON: Name is required, while display name, colours and priority stay null when
 * absent.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiTagDetail(
    @SerialName("Name") val name: String,
    @SerialName("DisplayName") val displayName: String? = null,
    @SerialName("Colour") val colour: String? = null,
    @SerialName("BackgroundColour") val backgroundColour: String? = null,
    @SerialName("Priority") val priority: Int? = null,
)
