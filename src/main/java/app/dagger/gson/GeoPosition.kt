package app.dagger.gson

import com.google.gson.annotations.SerializedName as c_2

/**
 * A point on the map in degrees, as the order and address APIs send it.
 */
data class GeoPosition(
    @c_2("Latitude") val latitude: Double,
    @c_2("Longitude") val longitude: Double
)
