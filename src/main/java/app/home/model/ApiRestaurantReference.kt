package app.home.model

import i8.c_2

/**
 * Carries only a Long id, the same type as ApiRestaurant.id.
 */
data class ApiRestaurantReference(
    @c_2("Id")
    val id : Long
)
