/*
 * Implements AddressSearchApi on top of LoqateAddressApiClient, running every call on the IO
 * dispatcher through withContext. On success, each method unwraps the payload, and postcode search
 * also filters it. On failure, each method first logs an ApiErrorInfo naming the provider, the
 * operation and the query. It then converts the raw error with ErrorMapper and returns that as the
 * failure.
 */
package raltarel

import address2.SuggestionType
import app.address.loqate.LoqateAddressApiClient
import app.coroutines.DispatcherProvider
import app.provider.ApiErrorInfo
import app.provider.ApiLogReporter
import app.result.mapFailure
import app.result.mapSuccess
import kotlinx.coroutines.withContext
import network.errors2.ErrorMapper

class RaltaRelRepository(
        private val addressApiClient: LoqateAddressApiClient,
        private val coroutinesContext: DispatcherProvider,
        private val locationLogger: ApiLogReporter
) : AddressSearchApi {

    /**
     * Returns every suggestion in the response unfiltered. The error log uses the operation name
     * "FindByContainerId".
     */
    override suspend fun findAddressesForPostcodeId(
            postcodeId: String) = withContext(coroutinesContext.io) {
        addressApiClient.findAddressesForPostcodeId(postcodeId).mapSuccess {
            it.suggestions
        }.mapFailure {
            // Logging happens inside mapFailure, before conversion, so the unmapped client error
            // is what gets reported.
            locationLogger.logApiError(ApiErrorInfo(
                    "Loqate",
                    "FindByContainerId",
                    postcodeId,
                    it))
            ErrorMapper.mapError(it)
        }
    }

    /**
     * Only suggestions of type Street are kept. If every suggestion is filtered out, the result is
     * a success holding an empty list, not a failure.
     */
    override suspend fun findPostcodes(postcode: String) = withContext(coroutinesContext.io) {
        addressApiClient
                .findPostcodes(postcode)
                .mapSuccess { response -> response.suggestions.filter { it.type == SuggestionType.Street } }
                .mapFailure { response ->
                    locationLogger.logApiError(
                            ApiErrorInfo("Loqate",
                                         "FindByText",
                                         postcode,
                                         response))

                    ErrorMapper.mapError(response) }
    }

    /**
     * Returns only the address field of the response. The error log uses the operation name
     * "Retrieve".
     */
    override suspend fun retrieveAddressWithLocation(id: String) = withContext(coroutinesContext.io) {
        addressApiClient
                .retrieveAddressWithLocationById(id)
                .mapSuccess { response -> response.address }
                .mapFailure { response ->
                    locationLogger.logApiError(
                            ApiErrorInfo("Loqate",
                                         "Retrieve",
                                         id,
                                         response))
                    ErrorMapper.mapError(response) }
    }

    companion object
}
