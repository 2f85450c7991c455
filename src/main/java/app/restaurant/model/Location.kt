/*
 * Holds an address and its coordinates, which Gson parses from capitalised JSON keys.
 */
package app.restaurant.model

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("Address") val address: String,
    @SerializedName("PostCode") val postcode: String,
    @SerializedName("City") val city: String,
    @SerializedName("Latitude") val latitude: Double,
    @SerializedName("Longitude") val longitude: Double
)
