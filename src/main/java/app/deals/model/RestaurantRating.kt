package app.deals.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Neither the average nor the count is range-checked here.
 */
data class RestaurantRating(
    @c_2("RatingAverageStars") val ratingAverageStars: Float,
    @c_2("RatingCount") val ratingCount: Long,
)
