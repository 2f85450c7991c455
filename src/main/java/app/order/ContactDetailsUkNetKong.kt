package app.order

import app.dagger.gson.GeoPosition
import com.google.gson.annotations.SerializedName as c_2

/**
 * Email is tagged "EmailAddress" here, and address lines come as a nullable list of nullable
 * strings.
 */
data class ContactDetailsUkNetKong(
    @c_2("Name") val name: String?,
    @c_2("EmailAddress") val email: String?,
    @c_2("PhoneNumber") val phoneNumber: String?,
    @c_2("PostCode") val postcode: String?,
    @c_2("Address") val addressLines: List<String?>?,
    @c_2("GeoPosition") val geoPosition: GeoPosition?,
    @c_2("ServiceType") val serviceType: String?,
    @c_2("City") val city: String?,
    @c_2("PolygonName") val polygonName: String?
)
