/*
 * Gson model of a restaurant address: street, postcode and city strings plus latitude and
 * longitude as doubles, with the PostCode key mapped to postcode.
 */
package app.deals.model

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("Address")
    val address: String,
    @SerializedName("PostCode")
    val postcode: String,
    @SerializedName("City")
    val city: String,
    @SerializedName("Latitude")
    val latitude: Double,
    @SerializedName("Longitude")
    val longitude: Double
)
