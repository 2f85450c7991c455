/*
 * Holds a star value, a ratings count and an average; each defaults to null, so missing keys still
 * decode.
 */
package com.renvalio.serp.screen.model.models.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Rating(
    @SerialName("RatingStars") val ratingStars: Double? = null,
    @SerialName("NumberOfRatings") val numberOfRatings: Int? = null,
    @SerialName("UsersAverageRating") val usersAverageRating: Double? = null,
)
