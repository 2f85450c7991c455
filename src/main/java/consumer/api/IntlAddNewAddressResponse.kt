package consumer.api

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Carries only the id the service assigns to the newly added address.
 */
data class IntlAddNewAddressResponse(
    @field:JsonKey("AddressId") val addressId: Int
)
