package consumer.api

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Unlike the add request, city is nullable here, so stored addresses may come back without one.
 */
data class IntlAddress(
    @field:JsonKey("AddressId") val addressId: Int,
    @field:JsonKey("AddressName") val addressName: String,
    @field:JsonKey("Line1") val line1: String?,
    @field:JsonKey("Line2") val line2: String?,
    @field:JsonKey("Line3") val line3: String?,
    @field:JsonKey("Line4") val line4: String?,
    @field:JsonKey("City") val city: String?,
    @field:JsonKey("ZipCode") val zipCode: String?
)
