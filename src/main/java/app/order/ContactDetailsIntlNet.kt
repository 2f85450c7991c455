/*
 * Flat international contact payload for Gson, filled from ContactDetails by intlNetMapper, with
 * every field nullable.
 */
package app.order

import app.dagger.gson.GeoPosition
import com.google.gson.annotations.SerializedName

/**
 * The JSON key "ZipCode" binds to postCode and "PostCode" binds to zipCode; intlNetMapper sets
 * both from the same zip code, so the two keys carry equal values.
 */
data class ContactDetailsIntlNet(
    @SerializedName("Name") val name: String?,
    @SerializedName("Email") val email: String?,
    @SerializedName("PhoneNumber") val phoneNumber: String?,
    @SerializedName("AddressId") val addressId: Int?,
    @SerializedName("AddressName") val addressName: String?,
    @SerializedName("Line1") val line1: String?,
    @SerializedName("Line2") val line2: String?,
    @SerializedName("Line3") val line3: String?,
    @SerializedName("Line4") val line4: String?,
    @SerializedName("City") val city: String?,
    @SerializedName("ZipCode") val postCode: String?,
    @SerializedName("PostCode") val zipCode: String?,
    @SerializedName("GeoPosition") val geoPosition: GeoPosition?
)
