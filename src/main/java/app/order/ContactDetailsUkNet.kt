package app.order

import app.dagger.gson.GeoPosition
import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike the international shape, the address is nested in AddressNet rather than flattened.
 */
data class ContactDetailsUkNet(
    @c_2("Name") val name: String?,
    @c_2("Email") val email: String?,
    @c_2("PhoneNumber") val phoneNumber: String?,
    @c_2("Address") val address: AddressNet?,
    @c_2("GeoPosition") val geoPosition: GeoPosition?
)
