package location2

import app.json.JsonKey

/**
 * Both fields are nullable, so either, both or neither may be present.
 */
data class Location (
    @JsonKey("ZipCode")
    val zipCode: String?,
    @JsonKey("GeoLocation")
    val geoLocation: LatLng2?
)
