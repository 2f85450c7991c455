/*
 * Suspending address-lookup contract. Each call returns either an ApiError or its result, covering
 * postcode search, listing addresses in a postcode entry, and retrieving one address with its
 * location.
 */
package raltarel

import address2.AddressSuggestion
import address2.ValidatedAddress
import app.result.Result2
import network.errors2.ApiError

interface AddressSearchApi {
    suspend fun findAddressesForPostcodeId(postcodeId: String): Result2<ApiError, List<AddressSuggestion>>

    suspend fun findPostcodes(postcode: String): Result2<ApiError, List<AddressSuggestion>>

    suspend fun retrieveAddressWithLocation(id: String): Result2<ApiError, ValidatedAddress>
}
