/*
 * Gson model of the reply to adding an address, carrying the new address id.
 */
package consumer.api

import com.google.gson.annotations.SerializedName

data class IntlAddNewAddressResponse(
    @field:SerializedName("AddressId") val addressId: Int
)
