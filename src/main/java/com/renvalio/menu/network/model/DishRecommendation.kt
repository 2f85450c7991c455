/*
 * Serializable record pairing a product id with a confidence score; type may be absent.
 */
package com.renvalio.menu.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DishRecommendation(val productId: String,
                              val confidence: Double,
                              val type: String? = null)
