/*
 * Location change given as a zip code, a geolocation, or both; either may be null.
 */
package app.basket.api

import com.google.gson.annotations.SerializedName

data class UpdateLocation(
    @SerializedName("ZipCode") private val postcode: ZipCode?,
    @SerializedName("GeoLocation") private val geo: UpdateGeoLocation?
)
