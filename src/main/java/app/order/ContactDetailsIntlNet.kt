package app.order

import app.dagger.gson.GeoPosition
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable; postCode carries the "ZipCode" tag and zipCode carries "PostCode".
 */
data class ContactDetailsIntlNet(
    @c_2("Name") val name: String?,
    @c_2("Email") val email: String?,
    @c_2("PhoneNumber") val phoneNumber: String?,
    @c_2("AddressId") val addressId: Int?,
    @c_2("AddressName") val addressName: String?,
    @c_2("Line1") val line1: String?,
    @c_2("Line2") val line2: String?,
    @c_2("Line3") val line3: String?,
    @c_2("Line4") val line4: String?,
    @c_2("City") val city: String?,
    @c_2("ZipCode") val postCode: String?,
    @c_2("PostCode") val zipCode: String?,
    @c_2("GeoPosition") val geoPosition: GeoPosition?
)
