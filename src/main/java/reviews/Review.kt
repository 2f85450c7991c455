package reviews

import com.google.gson.annotations.SerializedName as c_2

/**
 * The comment fields stay private and are read only through the getters below.
 */
data class Review(
    @c_2("CustomerComments")
    private val _customerComments: String,
    @c_2("CustomerName")
    val customerName: String,
    @c_2("RateDate")
    val rateDate: String,
    @c_2("RatingAverage")
    val ratingAverage: Double,
    @c_2("RestaurantComments")
    private val _restaurantComments: String,
) {
    val restaurantComments get() = _restaurantComments.orEmpty()
    val customerComments get() = _customerComments.orEmpty()
}
