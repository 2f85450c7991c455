package app.basket.model

import com.google.gson.annotations.SerializedName as JsonKey

/** A point on the map (an address's location in an order): latitude and longitude in degrees. */
data class DriverLocation(
    @JsonKey("latitude") val latitude: Double,
    @JsonKey("longitude") val longitude: Double
)
