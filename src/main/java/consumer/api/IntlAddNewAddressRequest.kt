/*
 * Request body for adding an address, serialized by Gson under the PascalCase names; the address
 * name and city are required, while the four lines and the zip code are optional.
 */
package consumer.api

import com.google.gson.annotations.SerializedName

data class IntlAddNewAddressRequest(
    @field:SerializedName("AddressName") val addressName: String,
    @field:SerializedName("Line1") val line1: String?,
    @field:SerializedName("Line2") val line2: String?,
    @field:SerializedName("Line3") val line3: String?,
    @field:SerializedName("Line4") val line4: String?,
    @field:SerializedName("City") val city: String,
    @field:SerializedName("ZipCode") val zipCode: String?
)
