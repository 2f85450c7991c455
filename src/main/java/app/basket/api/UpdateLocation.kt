package app.basket.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * ZipCode and GeoLocation are both nullable. Nothing here requires at least one.
 */
data class UpdateLocation(
    @c_2("ZipCode") private val postcode: ZipCode?,
    @c_2("GeoLocation") private val geo: UpdateGeoLocation?
)
