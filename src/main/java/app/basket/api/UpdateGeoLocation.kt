package app.basket.api

import com.google.gson.annotations.SerializedName as c_2
import serp.model.LatLng2

/**
 * The geoLocation property is annotated Value, and Date comes second here.
 */
data class UpdateGeoLocation(
    @c_2("Value") private val geo: LatLng2,
    @c_2("Date") private val date: String
)
