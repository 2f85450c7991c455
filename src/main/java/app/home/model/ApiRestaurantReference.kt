package app.home.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Carries only a Long id, the same type as ApiRestaurant.id.
 */
data class ApiRestaurantReference(
    @c_2("Id")
    val id : Long
)
