package app.restaurant.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike the other models, every field here is non-null with no empty fallback.
 */
data class Location(
    @c_2("Address") val address: String,
    @c_2("PostCode") val postcode: String,
    @c_2("City") val city: String,
    @c_2("Latitude") val latitude: Double,
    @c_2("Longitude") val longitude: Double
)
