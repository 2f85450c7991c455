package reviews

import com.google.gson.annotations.SerializedName as c_2

/**
 * Reviews may be null, so callers must handle a missing list.
 */
data class ReviewsResponse(
    @c_2("RestaurantId")
    val restaurantId: String,
    @c_2("PageNumber")
    val pageNumber: Int,
    @c_2("PageSize")
    val pageSize: Int,
    @c_2("Reviews")
    val reviews: List<Review>?,
)
