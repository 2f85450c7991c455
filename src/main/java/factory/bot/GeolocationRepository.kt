/*
 * Geocodes delivery address fields, postal codes, search addresses and coordinates through one of
 * two geocoding clients and returns either a result or an ApiError. Each public method reads the
 * JetGeocodingApi flag on every call and picks a Jet or Google helper, so a flag change applies
 * from the next request. Reverse geocoding from coordinates has no Jet path. Each helper moves
 * onto the IO dispatcher and calls its client once. On failure it logs an ApiErrorInfo with the
 * service name, operation and inputs, then converts the client error with ApiErrorMapper.
 */
package factory.bot

import address.GoogleGeolocationServiceClient
import address.JetGeolocationServiceClient
import address.formatSearchAddress
import address2.ForwardGeocodingResult
import address2.ReverseGeocodingResult
import app.basket.di.JetGeocodingApi
import app.config.Country
import app.coroutines.DispatcherProvider
import app.network.errors.ApiError
import app.network.errors.ApiErrorMapper
import app.provider.ApiErrorInfo
import app.provider.ApiLogReporter
import app.utils.android.toUpperAlphanumeric
import com.renvalio.location.api.model.domain.SearchAddress
import app.result.Result2
import app.result.mapError
import kotlinx.coroutines.withContext

/**
 * All dependencies are read-only constructor values and the repository holds no mutable state, so
 * calls from many coroutines share only the injected clients and logger.
 */
class GeolocationRepository(
    private val coroutineContexts: DispatcherProvider,
    private val googleClient: GoogleGeolocationServiceClient,
    private val jetClient: JetGeolocationServiceClient,
    private val locationLogger: ApiLogReporter,
    private val jetGeocodingApiFeature: JetGeocodingApi
) {

    /**
     * The Google address-field request does not receive the country, which is used only in the
     * failure log message.
     */
    private suspend fun geocodeAddressFieldsWithGoogle(
        addressLine1: String,
        addressLine2: String,
        addressLine3: String,
        addressLine4: String,
        postalCode: String?,
        city: String,
        country: Country
    ): Result2<ApiError, ForwardGeocodingResult> = withContext(coroutineContexts.io) {
        // The lambda runs only for the failure side: it logs first and then yields the mapped
        // error, so every failed lookup is reported before the caller sees it.
        mapError(
            googleClient.getGeocodedAddressesFromDeliveryAddressFields(
                addressLine1,
                addressLine2,
                addressLine3,
                addressLine4,
                postalCode,
                city
            )
        ) { error ->
            locationLogger.logApiError(
                ApiErrorInfo(
                    "Google",
                    "GeocodeDeliveryAddress",
                    "address: $addressLine1 $addressLine2 $addressLine3 $addressLine4 $city $postalCode, countryCode: $country",
                    error
                )
            )
            // As the lambda's last expression, the mapped value becomes the ApiError returned to
            // the caller.
            ApiErrorMapper.map(error)
        }
    }

    /**
     * Unlike the Google variant, the Jet client is given the country as a request parameter. Logs
     * use the source name "AddressGeocodingApi" so failures can be told apart from "Google" ones.
     */
    private suspend fun geocodeAddressFieldsWithJet(
        addressLine1: String,
        addressLine2: String,
        addressLine3: String,
        addressLine4: String,
        postalCode: String?,
        city: String,
        country: Country
    ): Result2<ApiError, ForwardGeocodingResult> = withContext(coroutineContexts.io) {
        mapError(
            jetClient.geocodeDeliveryAddressFields(
                addressLine1,
                addressLine2,
                addressLine3,
                addressLine4,
                postalCode,
                city,
                country
            )
        ) { error ->
            locationLogger.logApiError(
                ApiErrorInfo(
                    "AddressGeocodingApi",
                    "GeocodeDeliveryAddress",
                    "address: $addressLine1 $addressLine2 $addressLine3 $addressLine4 $city $postalCode, countryCode: $country",
                    error
                )
            )
            ApiErrorMapper.map(error)
        }
    }

    /**
     * The coordinate string is passed and logged exactly as received, with no parsing or
     * normalisation here.
     */
    private suspend fun geocodeLatLngWithGoogle(latLng: String): Result2<ApiError, ReverseGeocodingResult> =
        withContext(coroutineContexts.io) {
            mapError(
                googleClient.getGeocodedAddressesFromLatLng(
                    latLng
                )
            ) { error ->
                locationLogger.logApiError(
                    ApiErrorInfo(
                        "Google",
                        "GeocodeLatLng",
                        "latLng: $latLng",
                        error
                    )
                )
                ApiErrorMapper.map(error)
            }
        }

    /**
     * Only the postal code goes to Google; the country appears solely in the log entry.
     */
    private suspend fun geocodePostalCodeWithGoogle(
        postalCode: String,
        country: Country
    ): Result2<ApiError, ForwardGeocodingResult> = withContext(coroutineContexts.io) {
        mapError(
            googleClient.getGeocodedAddressesFromPostalCode(postalCode)
        ) { error ->
            locationLogger.logApiError(
                ApiErrorInfo(
                    "Google",
                    "GeocodePostalCode",
                    "postalCode: $postalCode, countryCode: $country",
                    error
                )
            )
            ApiErrorMapper.map(error)
        }
    }

    /**
     * The Jet path reuses free-text geocoding with the postal code as the text, scoped by country,
     * instead of a dedicated postal-code call.
     */
    private suspend fun geocodePostalCodeWithJet(
        postalCode: String,
        country: Country
    ): Result2<ApiError, ForwardGeocodingResult> = withContext(coroutineContexts.io) {
        mapError(
            jetClient.geocodeFromText(
                postalCode,
                country
            )
        ) { error ->
            locationLogger.logApiError(
                ApiErrorInfo(
                    "AddressGeocodingApi",
                    "GeocodePostalCode",
                    "postalCode: $postalCode, countryCode: $country",
                    error
                )
            )
            ApiErrorMapper.map(error)
        }
    }

    /**
     * The logged address is rendered with formatSearchAddress for the given country, while the
     * client receives the SearchAddress object itself.
     */
    private suspend fun geocodeSearchAddressWithGoogle(
        address: SearchAddress,
        country: Country
    ): Result2<ApiError, ForwardGeocodingResult> = withContext(coroutineContexts.io) {
        mapError(googleClient.getGeocodedAddressesFromSearchAddress(address)) { error ->
            locationLogger.logApiError(
                ApiErrorInfo(
                    "Google",
                    "GeocodeSearchAddress",
                    "address: ${address.formatSearchAddress(country)}, countryCode: $country",
                    error
                )
            )
            ApiErrorMapper.map(error)
        }
    }

    /**
     * The Jet client receives both the SearchAddress and the country. The failure log formats the
     * address in the same way as the Google path.
     */
    private suspend fun geocodeSearchAddressWithJet(
        address: SearchAddress,
        country: Country
    ): Result2<ApiError, ForwardGeocodingResult> = withContext(coroutineContexts.io) {
        mapError(
            jetClient.geocodeSearchAddress(
                address,
                country
            )
        ) { error ->
            locationLogger.logApiError(
                ApiErrorInfo(
                    "AddressGeocodingApi",
                    "GeocodeSearchAddress",
                    "address: ${address.formatSearchAddress(country)}, countryCode: $country",
                    error
                )
            )
            ApiErrorMapper.map(error)
        }
    }

    /**
     * This is the entry point for structured address lookups. The postal code is normalised once
     * here, so whichever backend is chosen, both the request and its failure log see the
     * normalised value.
     */
    suspend fun geocodeAddressFields(
        addressLine1: String,
        addressLine2: String,
        addressLine3: String,
        addressLine4: String,
        postalCode: String?,
        city: String,
        country: Country
    ): Result2<ApiError, ForwardGeocodingResult> {
        // The safe call keeps a null postal code null, so backends receive null rather than an
        // empty string.
        val normalisedPostalCode = postalCode?.toUpperAlphanumeric()
        return if (jetGeocodingApiFeature.isEnabled()) {
            geocodeAddressFieldsWithJet(
                addressLine1,
                addressLine2,
                addressLine3,
                addressLine4,
                normalisedPostalCode,
                city,
                country
            )
        } else {
            geocodeAddressFieldsWithGoogle(
                addressLine1,
                addressLine2,
                addressLine3,
                addressLine4,
                normalisedPostalCode,
                city,
                country
            )
        }
    }

    /**
     * The lookup always goes through Google, whatever the JetGeocodingApi flag is set to.
     */
    suspend fun geocodeLatLng(latLng: String): Result2<ApiError, ReverseGeocodingResult> =
        geocodeLatLngWithGoogle(latLng)

    /**
     * The postal code is non-null here and is normalised with toUpperAlphanumeric before the
     * backend is chosen.
     */
    suspend fun geocodePostalCode(
        postalCode: String,
        country: Country
    ): Result2<ApiError, ForwardGeocodingResult> {
        val normalisedPostalCode = postalCode.toUpperAlphanumeric()
        return if (jetGeocodingApiFeature.isEnabled()) {
            geocodePostalCodeWithJet(normalisedPostalCode, country)
        } else {
            geocodePostalCodeWithGoogle(normalisedPostalCode, country)
        }
    }

    /**
     * Unlike the other forward lookups, the SearchAddress is passed through unchanged, with no
     * normalisation step.
     */
    suspend fun geocodeSearchAddress(
        address: SearchAddress,
        country: Country
    ): Result2<ApiError, ForwardGeocodingResult> =
        if (jetGeocodingApiFeature.isEnabled())
            geocodeSearchAddressWithJet(address, country)
        else
            geocodeSearchAddressWithGoogle(address, country)

    companion object
}
