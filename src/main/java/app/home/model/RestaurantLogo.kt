package app.home.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Wraps a single url; ApiRestaurant holds a list of these as logos.
 */
data class RestaurantLogo(
    @c_2("StandardResolutionURL") val url : String
)
