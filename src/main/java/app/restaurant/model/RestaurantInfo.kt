package app.restaurant.model

import com.google.gson.annotations.SerializedName

/**
 * location is required, while the other three fields fall back to empty values.
 */
data class RestaurantInfo(
    @SerializedName("Description") private val _description: String?,
    @SerializedName("Location") val location: Location,
    @SerializedName("RestaurantOpeningTimes") private val _restaurantOpeningTimes: List<RestaurantOpeningTimes>?,
    @SerializedName("AlcoholLicenseId") private val _alcoholLicenseId: String?
) {
    // Nullable Json values are exposed as non-null values

    val description
        get() = _description.orEmpty()

    /**
     * A missing list becomes an empty list, so callers need no null check.
     */
    val restaurantOpeningTimes
        get() = _restaurantOpeningTimes.orEmpty()

    val alcoholLicenseId
        get() = _alcoholLicenseId.orEmpty()

    // The manifest names its restaurant; read by Gson from the field, so no constructor argument.
    @SerializedName("RestaurantId") private val _id: String? = null
    val id
        get() = _id.orEmpty()
}
