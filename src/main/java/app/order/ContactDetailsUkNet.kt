/*
 * UK contact payload for Gson that nests the address as an AddressNet under "Address" and carries
 * no address id, address name or fourth line.
 */
package app.order

import app.dagger.gson.GeoPosition
import com.google.gson.annotations.SerializedName

data class ContactDetailsUkNet(
    @SerializedName("Name") val name: String?,
    @SerializedName("Email") val email: String?,
    @SerializedName("PhoneNumber") val phoneNumber: String?,
    @SerializedName("Address") val address: AddressNet?,
    @SerializedName("GeoPosition") val geoPosition: GeoPosition?
)
