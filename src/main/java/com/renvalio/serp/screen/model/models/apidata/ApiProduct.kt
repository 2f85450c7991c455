/*
 * A product matching the search: string id, price as a Long, full name, all required.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiProduct(
    @SerialName("Id") val productId: String,
    @SerialName("Price") val price: Long,
    @SerialName("FullName") val fullName: String,
)
