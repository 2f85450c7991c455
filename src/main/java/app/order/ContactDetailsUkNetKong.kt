/*
 * Contact payload for Gson in which the address is a list of lines under "Address", with postcode
 * and city as separate keys.
 */
package app.order

import app.dagger.gson.GeoPosition
import com.google.gson.annotations.SerializedName

/**
 * Email uses the key "EmailAddress", and serviceType stays a plain string rather than an
 * OrderType.
 */
data class ContactDetailsUkNetKong(
    @SerializedName("Name") val name: String?,
    @SerializedName("EmailAddress") val email: String?,
    @SerializedName("PhoneNumber") val phoneNumber: String?,
    @SerializedName("PostCode") val postcode: String?,
    @SerializedName("Address") val addressLines: List<String?>?,
    @SerializedName("GeoPosition") val geoPosition: GeoPosition?,
    @SerializedName("ServiceType") val serviceType: String?,
    @SerializedName("City") val city: String?,
    @SerializedName("PolygonName") val polygonName: String?
)
