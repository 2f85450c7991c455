package reviews

import com.google.gson.annotations.SerializedName as c_2

/**
 * Rating fields are non-null, so both the average and count always hold a value.
 */
data class RestaurantRating(
    @c_2("RatingAverageStars")
    val ratingAverageStars: Double,
    @c_2("RatingCount")
    val ratingCount: Long,
)
