package geocoding

import com.google.gson.annotations.SerializedName

/**
 * Where a geocoding hit lies and how precisely it was placed.
 */
data class Geometry(
    @SerializedName("location") val location: GeoPoint,
    @SerializedName("location_type") val locationType: LocationType
)
