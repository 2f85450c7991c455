package app.home.model

import com.google.gson.annotations.SerializedName

/**
 * A named set of restaurant references; the restaurants themselves come in the response's list.
 */
data class ApiRestaurantSet(
    @SerializedName("Id")
    val id: String,
    @SerializedName("Name")
    val name: String? = null,
    @SerializedName("Restaurants")
    val restaurants: List<ApiRestaurantReference>
)
