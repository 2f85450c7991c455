package geocoding

import com.google.gson.annotations.SerializedName

/**
 * A point of a geocoding hit, read from the "lat" and "lng" JSON keys.
 */
data class GeoPoint(
    @SerializedName("lat") val latitude: Double,
    @SerializedName("lng") val longitude: Double
)
