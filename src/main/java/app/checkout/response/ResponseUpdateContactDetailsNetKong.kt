/*
 * Gson-mapped contact-details result that returns the stored name, email, phone number, postcode,
 * address lines, geo position, polygon name and orderable flag.
 */
package app.checkout.response

import app.dagger.gson.GeoPosition
import com.google.gson.annotations.SerializedName

/**
 * No field has a default, and every field is nullable. Readers must check each value, because a
 * key missing from the JSON leaves that field null.
 */
data class ResponseUpdateContactDetailsNetKong(
    @SerializedName("Name")
    val name: String?,
    @SerializedName("EmailAddress")
    val email: String?,
    @SerializedName("PhoneNumber")
    val phoneNumber: String?,
    @SerializedName("PostCode")
    val postcode: String?,
    @SerializedName("Address")
    val addressLines: List<String>?,
    @SerializedName("GeoPosition")
    val geoPosition: GeoPosition?,
    @SerializedName("PolygonName")
    val polygonName: String?,
    @SerializedName("Orderable")
    val isOrderable: Boolean?
)
