/*
 * Geocodes addresses through the Jet geolocation service, with FeatureMapper building requests and
 * reading responses. Three entry points each build an ApiGeocodingRequest: formatted delivery
 * fields, raw text, or a search address. All three pass it to geocodeLocation. That method sends
 * the request with the country's name, wraps any throw as a failure, and converts a returned
 * Feature. Every failure then goes through mapHttpError.
 */
package address

import address2.ForwardGeocodingResult
import api.geocoding.ApiGeocodingRequest
import app.config.Country
import com.renvalio.location.api.geo.service.JetGeolocationService
import com.renvalio.location.api.model.domain.SearchAddress
import app.result.Result2 as Result
import app.result.failure
import app.result.mapError
import app.result.success

class JetGeolocationServiceClient(
    private val jetGeolocationService: JetGeolocationService,
    private val mapper: FeatureMapper
) {

    suspend fun geocodeDeliveryAddressFields(
        line1: String,
        line2: String,
        line3: String,
        line4: String,
        postcode: String?,
        city: String,
        countryCode: Country
    ): Result<Throwable, ForwardGeocodingResult> {
        // A null postcode becomes an empty string, because createAddressRequest requires non-null
        // fields.
        val request = mapper.createAddressRequest(line1, line2, line3, line4, city, postcode.orEmpty())
        return geocodeLocation(request, countryCode)
    }

    suspend fun geocodeFromText(
        text: String,
        countryCode: Country
    ): Result<Throwable, ForwardGeocodingResult> {
        // Free text is sent unformatted as a one-element list.
        val request = ApiGeocodingRequest(address = listOf(text))
        return geocodeLocation(request, countryCode)
    }

    suspend fun geocodeSearchAddress(address: SearchAddress, countryCode: Country): Result<Throwable, ForwardGeocodingResult> {
        val request = mapper.createSearchRequest(address)
        return geocodeLocation(request, countryCode)
    }

    private suspend fun geocodeLocation(
        request: ApiGeocodingRequest,
        countryCode: Country
    ): Result<Throwable, ForwardGeocodingResult> {
        // The country sent here comes from the caller. It can differ from the country
        // FeatureMapper used to format the request.
        val result = try {
            success(
                jetGeolocationService.getGeocodedAddressSuggestionsForAddress(
                    country = countryCode.name,
                    request = request
                )
            )
        } catch (e: Throwable) {
            failure(e)
        }

        // toGeocodedAddress runs outside the try, so a bad geometry cast throws from this method
        // instead of becoming a failure. mapError applies only to failures, turning a 404 into
        // AddressLookupException.
        return when (result) {
            is Result.Success -> success(mapper.toGeocodedAddress(result.value))
            is Result.Failure -> failure(result.value)
        }.mapError { mapper.mapHttpError(it) }
    }
}
