package consumer.api

import json.JsonKey

/**
 * Carries only the id the service assigns to the newly added address.
 */
data class IntlAddNewAddressResponse(
    @field:JsonKey("AddressId") val addressId: Int
)
