package com.renvalio.menu.network.model

import kotlinx.serialization.Serializable

/**
 * One theme of dish recommendations (for example "popular"), with its dishes in ranked order.
 */
@Serializable
data class Theme(val recommendations: List<DishRecommendation>)
