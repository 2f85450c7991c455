/*
 * Calls LoqateAddressService with config.apiBaseUrl and turns each response into a domain Result.
 * Each method wraps only the service call in try/catch, so a thrown error becomes a failure
 * carrying the exception. A successful response's items go to AddressMapper, and the mapper's
 * Result, including its ApiError failures, is returned as-is.
 */
package app.address.loqate

import address.AddressDetails
import address.AddressList
import address.PostcodeList
import api.ApiFindAddressResponse
import api.ApiRetrieveAddressResponse
import com.renvalio.location.api.address.service.LoqateAddressService
import app.config.AppConfiguration
import app.result.Result2 as Result
import app.result.failure
import app.result.success

class LoqateAddressApiClient constructor(
        private val addressService: LoqateAddressService,
        private val mapper: AddressMapper,
        private val config: AppConfiguration
) {
    /**
     * Fetches the addresses inside the given postcode container.
     * Only the service call is guarded; mapping errors are not caught.
     */
    suspend fun findAddressesForPostcodeId(postcodeId: String): Result<Throwable, AddressList> {
        // Catching Throwable also catches the coroutine CancellationException, which is then
        // returned as a failure instead of being rethrown.
        val response: Result<Throwable, ApiFindAddressResponse> = try {
            success(addressService.findAddressesForContainerWithDefaults(config.apiBaseUrl, postcodeId = postcodeId))
        } catch (ex: Throwable) {
            failure(ex)
        }
        // Re-wrapping the exception is needed because the failure's value type must change from
        // the response to AddressList.
        return when (response) {
            is Result.Success -> mapper.toAddressList(response.value.items)
            is Result.Failure -> failure(response.exception)
        }
    }

    /**
     * Sends the postcode text as a free-text query and maps the matches into a PostcodeList rather
     * than an AddressList.
     */
    suspend fun findPostcodes(postcode: String): Result<Throwable, PostcodeList> {
        val response: Result<Throwable, ApiFindAddressResponse> = try {
            success(addressService.findAddressesWithDefaults(baseUrl = config.apiBaseUrl, query = postcode))
        } catch (ex: Throwable) {
            failure(ex)
        }
        return when (response) {
            is Result.Success -> mapper.toPostcodeList(response.value.items)
            is Result.Failure -> failure(response.exception)
        }
    }

    /**
     * Looks up a single address by id, with coordinates, and keeps only the first returned item.
     */
    suspend fun retrieveAddressWithLocationById(addressId: String): Result<Throwable, AddressDetails> {
        val response: Result<Throwable, ApiRetrieveAddressResponse> = try {
            success(addressService.retrieveAddressWithLocationWithDefaults(baseUrl = config.apiBaseUrl, addressId = addressId))
        } catch (ex: Throwable) {
            failure(ex)
        }
        return when (response) {
            is Result.Success -> mapper.toAddressDetails(response.value.items)
            is Result.Failure -> failure(response.exception)
        }
    }

}
