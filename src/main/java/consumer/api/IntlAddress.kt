/*
 * Gson model of one stored address with its id; unlike the add-address request, city is nullable
 * here, so callers must handle an address with no city.
 */
package consumer.api

import com.google.gson.annotations.SerializedName

data class IntlAddress(
    @field:SerializedName("AddressId") val addressId: Int,
    @field:SerializedName("AddressName") val addressName: String,
    @field:SerializedName("Line1") val line1: String?,
    @field:SerializedName("Line2") val line2: String?,
    @field:SerializedName("Line3") val line3: String?,
    @field:SerializedName("Line4") val line4: String?,
    @field:SerializedName("City") val city: String?,
    @field:SerializedName("ZipCode") val zipCode: String?
)
