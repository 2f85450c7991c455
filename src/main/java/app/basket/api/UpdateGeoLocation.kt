package app.basket.api

import i8.c_2
import location2.LatLng2

/**
 * The geoLocation property is annotated Value, and Date comes second here.
 */
data class UpdateGeoLocation(
    @c_2("Value") private val geoLocation: LatLng2,
    @c_2("Date") private val date: String
)
