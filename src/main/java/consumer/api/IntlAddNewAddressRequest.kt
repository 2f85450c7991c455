package consumer.api

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Address name and city must be given; the other lines and the zip code may be sent as null.
 */
data class IntlAddNewAddressRequest(
    @field:JsonKey("AddressName") val addressName: String,
    @field:JsonKey("Line1") val line1: String?,
    @field:JsonKey("Line2") val line2: String?,
    @field:JsonKey("Line3") val line3: String?,
    @field:JsonKey("Line4") val line4: String?,
    @field:JsonKey("City") val city: String,
    @field:JsonKey("ZipCode") val zipCode: String?
)
