package reviews

import com.google.gson.annotations.SerializedName

/**
 * The part of a restaurant's dynamic menu that the reviews deep link reads: its rating summary.
 */
data class MenuOverride(
    @SerializedName("RestaurantRating")
    val summary: Summary
) {
    data class Summary(
        @SerializedName("RatingAverageStars")
        val ratingAverage: Double,
        @SerializedName("RatingCount")
        val ratingCount: Long
    )
}
