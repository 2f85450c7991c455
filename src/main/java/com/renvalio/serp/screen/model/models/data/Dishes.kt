/*
 * Holds two product lists; neither has a default, so decoding needs both the BestProducts and
 * SimilarProducts keys.
 */
package com.renvalio.serp.screen.model.models.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Dishes(
    @SerialName("BestProducts") val bestProducts: List<Product>,
    @SerialName("SimilarProducts") val similarProducts: List<Product>,
)
