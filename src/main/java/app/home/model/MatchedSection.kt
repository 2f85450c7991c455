package app.home.model

import com.google.gson.annotations.SerializedName

/**
 * One section of a view. id matches a restaurant, cuisine or dish set; type names the kind
 * ("RestaurantSets", "FavouriteSets", "DishSets", ...).
 */
data class MatchedSection(
    @SerializedName("Id")
    val id: String,
    @SerializedName("Type")
    val type: String,
    @SerializedName("TrackingId")
    val trackingId: String,
    @SerializedName("Content")
    val content: ApiViewData
)
