package app.dagger.gson

import com.google.gson.annotations.SerializedName

/**
 * A point on the map in degrees, as the order and address APIs send it.
 */
data class GeoPosition(
    @SerializedName("Latitude") val latitude: Double,
    @SerializedName("Longitude") val longitude: Double
)
