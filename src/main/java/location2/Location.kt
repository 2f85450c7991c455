/*
 * Gson model mapping the capitalized ZipCode and GeoLocation keys; both may be null.
 */
package location2

import com.google.gson.annotations.SerializedName
import serp.model.LatLng2

data class Location2 (
    @SerializedName("ZipCode")
    val zipCode: String?,
    @SerializedName("GeoLocation")
    val geoLocation: LatLng2?
)
