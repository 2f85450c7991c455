/*
 * Carries a LatLng2 coordinate under the Value key, together with a date.
 */
package app.basket.api

import com.google.gson.annotations.SerializedName
import serp.model.LatLng2

data class UpdateGeoLocation(
    @SerializedName("Value") private val geo: LatLng2,
    @SerializedName("Date") private val date: String
)
