package app.deals.model

import com.google.gson.annotations.SerializedName

/**
 * Carries an average star rating as a Float and a rating count as a Long.
 */
data class RestaurantRating(
    @SerializedName("RatingAverageStars") val ratingAverageStars: Float,
    @SerializedName("RatingCount") val ratingCount: Long,
)
