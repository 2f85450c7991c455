package location2

import com.google.gson.annotations.SerializedName as JsonKey
import serp.model.LatLng2

/**
 * Both fields are nullable, so either, both or neither may be present.
 */
data class Location2 (
    @JsonKey("ZipCode")
    val zipCode: String?,
    @JsonKey("GeoLocation")
    val geoLocation: LatLng2?
)
