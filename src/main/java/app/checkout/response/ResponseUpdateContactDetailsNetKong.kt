package app.checkout.response

import app.dagger.gson.GeoPosition
import com.google.gson.annotations.SerializedName as c_2

/**
 * No field has a default, and the Address list itself may hold null lines.
 */
data class ResponseUpdateContactDetailsNetKong(
    @c_2("Name")
    val name: String?,
    @c_2("EmailAddress")
    val email: String?,
    @c_2("PhoneNumber")
    val phoneNumber: String?,
    @c_2("PostCode")
    val postcode: String?,
    @c_2("Address")
    val addressLines: List<String>?,
    @c_2("GeoPosition")
    val geoPosition: GeoPosition?,
    @c_2("PolygonName")
    val polygonName: String?,
    @c_2("Orderable")
    val isOrderable: Boolean?
)
