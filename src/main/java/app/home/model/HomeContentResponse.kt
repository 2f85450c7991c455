/*
 * Top-level home content payload. The restaurants list is required, while restaurant sets, cuisine
 * sets and views are nullable and default to null.
 */
package app.home.model

import com.google.gson.annotations.SerializedName

data class HomeContentResponse(
    @SerializedName("Restaurants")
    val restaurants: List<ApiRestaurant>,
    @SerializedName("RestaurantSets")
    val restaurantSets: List<ApiRestaurantSet>? = null,
    @SerializedName("CuisineSets")
    val cuisineSets: List<ApiCuisineSet>? = null,
    @SerializedName("Views")
    val views : List<ApiHomeView>? = null
)
