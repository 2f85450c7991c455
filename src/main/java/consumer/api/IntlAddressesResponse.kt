/*
 * Gson model of a list of addresses plus the integer default-address field.
 */
package consumer.api

import com.google.gson.annotations.SerializedName

data class IntlAddressesResponse(
    @field:SerializedName("DefaultAddress") val defaultAddress: Int,
    @field:SerializedName("Addresses") val addresses: List<IntlAddress>
)
