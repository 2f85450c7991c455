package reviews

import com.google.gson.annotations.SerializedName

/**
 * The parts of a restaurant's menu manifest that the reviews deep link reads: the id and the name.
 */
data class MenuManifest(
    @SerializedName("RestaurantId")
    val restaurantId: String,
    @SerializedName("RestaurantInfo")
    val details: Details
) {
    data class Details(
        @SerializedName("Name")
        val name: String
    )
}
