/*
 * Gson-mapped restaurant rating: the average stars and the rating count, read from the JSON keys.
 */
package reviews

import com.google.gson.annotations.SerializedName

data class RestaurantRating(
    @SerializedName("RatingAverageStars")
    val ratingAverageStars: Double,
    @SerializedName("RatingCount")
    val ratingCount: Long,
)
