/*
 * Carries a product's Id, Price and FullName, all required on decoding; Price is a whole-number
 * Long.
 */
package com.renvalio.serp.screen.model.models.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Product(
    @SerialName("Id") val productId: String,
    @SerialName("Price") val price: Long,
    @SerialName("FullName") val fullName: String,
)
