package consumer.api

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The default is a bare Int alongside the address list, not a reference to one of its entries.
 */
data class IntlAddressesResponse(
    @field:JsonKey("DefaultAddress") val defaultAddress: Int,
    @field:JsonKey("Addresses") val addresses: List<IntlAddress>
)
