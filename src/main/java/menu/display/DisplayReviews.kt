/*
 * Holds a restaurant's average rating and rating count for display.
 */
package menu.display

data class DisplayReviews(
    val restaurantName: String,
    val restaurantId: String,
    val ratingAverage: Float,
    val ratingCount: Long
)
