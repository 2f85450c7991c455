package app.home.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only restaurants is required and non-null; the other three lists default to null.
 */
data class HomeContentResponse(
    @c_2("Restaurants")
    val restaurants: List<ApiRestaurant>,
    @c_2("RestaurantSets")
    val restaurantSets: List<ApiRestaurantSet>? = null,
    @c_2("CuisineSets")
    val cuisineSets: List<ApiCuisineSet>? = null,
    @c_2("Views")
    val views : List<ApiHomeView>? = null
)
