/*
 * A key/value pair of a restaurant; the key is required, the value may be absent.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiKeyValue(
    @SerialName("Key") val key: String,
    @SerialName("Value") val value: String? = null,
)
