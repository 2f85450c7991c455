package app.basket.model

import com.google.gson.annotations.SerializedName

/** A point on the map (an address's location in an order): latitude and longitude in degrees. */
data class DriverLocation(
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double
)
