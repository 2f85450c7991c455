/*
 * Gson-mapped customer review. The two comment fields are private and are read through getters
 * that turn a missing value into an empty string.
 */
package reviews

import com.google.gson.annotations.SerializedName

data class Review(
    @SerializedName("CustomerComments")
    private val _customerComments: String,
    @SerializedName("CustomerName")
    val customerName: String,
    @SerializedName("RateDate")
    val rateDate: String,
    @SerializedName("RatingAverage")
    val ratingAverage: Double,
    @SerializedName("RestaurantComments")
    private val _restaurantComments: String,
) {
    /**
     * Gson fills fields by reflection and can leave these null despite their non-null type;
     * orEmpty returns an empty string in that case.
     */
    val restaurantComments get() = _restaurantComments.orEmpty()
    val customerComments get() = _customerComments.orEmpty()
}
