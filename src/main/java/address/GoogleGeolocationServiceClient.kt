/*
 * Sends address and coordinate lookups to a Google geolocation service and converts the responses
 * with GeocodeMapper. Each public method first builds the address argument: formatted delivery
 * lines, the raw postcode, a lat/lng string, or a formatted search address. It then calls the
 * service with the site URL as origin and the Google Places key from config. Any throw from the
 * call becomes a failure, and a successful body goes to one of the mapper's parse methods. The
 * parse method's Result is returned as it is, and errors are not remapped.
 */
package address

import address2.ForwardGeocodingResult
import address2.ReverseGeocodingResult
import app.config.AppConfiguration
import com.renvalio.location.api.geo.service.GoogleGeolocationService
import com.renvalio.location.api.model.domain.SearchAddress
import app.result.Result2 as Result
import app.result.failure
import app.result.success

class GoogleGeolocationServiceClient(
    private val googleService: GoogleGeolocationService,
    private val config: AppConfiguration,
    private val mapper: GeocodeMapper
) {

    /**
     * postcode may be null here and goes to formatAddress without being replaced.
     */
    suspend fun getGeocodedAddressesFromDeliveryAddressFields(
        line1: String,
        line2: String,
        line3: String,
        line4: String,
        postcode: String?,
        city: String
    ): Result<Throwable, ForwardGeocodingResult> {
        // Every exception type from the call becomes a failure, so callers get a Result instead of
        // a throw.
        val result = try {
            success(
                googleService.getGeocodedAddressSuggestionsForAddress(
                    origin = config.siteUrl,
                    address = mapper.formatAddress(line1, line2, line3, line4, city, postcode),
                    countryParam = mapper.countryParam,
                    apiKey = config.googlePlacesKey
                )
            )
        } catch (e: Throwable) {
            failure(e)
        }

        // The mapper decides whether the body is a success or a failure. Only errors thrown by the
        // call itself reach the Failure branch.
        return when (result) {
            is Result.Success -> mapper.parseLocationResult(result.value)
            is Result.Failure -> failure(result.value)
        }
    }

    /**
     * The postcode is sent verbatim as the address text. mapper.countryParam still limits the
     * search by country.
     */
    suspend fun getGeocodedAddressesFromPostalCode(
        postcode: String
    ): Result<Throwable, ForwardGeocodingResult> {
        val result = try {
            success(
                googleService.getGeocodedAddressSuggestionsForAddress(
                    origin = config.siteUrl,
                    address = postcode,
                    countryParam = mapper.countryParam,
                    apiKey = config.googlePlacesKey
                )
            )
        } catch (e: Throwable) {
            failure(e)
        }

        return when (result) {
            is Result.Success -> mapper.parseLocationResult(result.value)
            is Result.Failure -> failure(result.value)
        }
    }

    /**
     * The lat/lng string is passed through unchanged, and no country parameter is sent. The body
     * is parsed by parseAddressResult into a reverse-geocoding result.
     */
    suspend fun getGeocodedAddressesFromLatLng(
        latLng: String
    ): Result<Throwable, ReverseGeocodingResult> {
        val result = try {
            success(
                googleService.getGeocodedAddressesFromLatLng(
                    origin = config.siteUrl,
                    latlng = latLng,
                    apiKey = config.googlePlacesKey
                )
            )
        } catch (e: Throwable) {
            failure(e)
        }

        return when (result) {
            is Result.Success -> mapper.parseAddressResult(result.value)
            is Result.Failure -> failure(result.value)
        }
    }

    /**
     * Works like the delivery-field lookup, except the address text comes from
     * mapper.formatSearchAddress.
     */
    suspend fun getGeocodedAddressesFromSearchAddress(
        address: SearchAddress
    ): Result<Throwable, ForwardGeocodingResult> {
        val result = try {
            success(
                googleService.getGeocodedAddressSuggestionsForAddress(
                    origin = config.siteUrl,
                    address = mapper.formatSearchAddress(address),
                    countryParam = mapper.countryParam,
                    apiKey = config.googlePlacesKey
                )
            )
        } catch (e: Throwable) {
            failure(e)
        }

        return when (result) {
            is Result.Success -> mapper.parseLocationResult(result.value)
            is Result.Failure -> failure(result.value)
        }
    }
}
