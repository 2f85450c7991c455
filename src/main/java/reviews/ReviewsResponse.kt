/*
 * Gson-mapped page of reviews for one restaurant. reviews is nullable, so callers must handle a
 * missing list.
 */
package reviews

import com.google.gson.annotations.SerializedName

data class ReviewsResponse(
    @SerializedName("RestaurantId")
    val restaurantId: String,
    @SerializedName("PageNumber")
    val pageNumber: Int,
    @SerializedName("PageSize")
    val pageSize: Int,
    @SerializedName("Reviews")
    val reviews: List<Review>?,
)
