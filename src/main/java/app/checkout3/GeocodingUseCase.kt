package app.checkout3

import app.config.Country
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import factory.bot.GeolocationRepository
import com.renvalio.location.api.model.domain.AddressAccuracy
import com.renvalio.location.api.model.domain.Location
import com.renvalio.location.api.model.domain.LocationProvider
import com.renvalio.location.api.model.domain.MatchQuality
import app.geo.CountryBoundsChecker
import app.geo.SavedAddressRepository
import app.result.Result2 as Result
import app.result.failure
import com.renvalio.utilities.result.firstSuccessOf
import com.renvalio.utilities.result.getOrDefault
import app.result.success
import app.network.errors.ApiError
import functions.partial4
import functions.suspendPartial3
import functions.suspendPartial4
import address2.ForwardGeocodingResult

/**
 * Runs the geocoding steps below in order and returns the first successful [ForwardGeocodingResult]:
 *
 * [tryToUseLoqateLocationForAModifiedDefaultAddress]: the Loqate location of the selected recent search,
 * if the modified address qualifies and the location is valid.
 *
 * [trySelectedAddressGeocode]: the geocoded selected address.
 *
 * [tryToGeocodePostcodeLocation]: the geocoded full postcode.
 *
 * [tryToGeocodeOutcodeLocation]: the geocoded outcode, only for [Country.UK].
 *
 * [returnDefaultLocation]: a default location, always successful.
 *
 * If no step succeeds, an empty [ForwardGeocodingResult] is returned.
 */
suspend fun geocodeDeliveryAddressLocation(
    recentSearchManager: SavedAddressRepository,
    addressLocationValidator: CountryBoundsChecker,
    geolocationRepository: GeolocationRepository,
    modifiedFields: Set<String>,
    consumerAddress: ConsumerAddress?,
    country: Country
): ForwardGeocodingResult = firstSuccessOf(
    tryToUseLoqateLocationForAModifiedDefaultAddress(recentSearchManager, addressLocationValidator, modifiedFields, consumerAddress),
    trySelectedAddressGeocode(consumerAddress, geolocationRepository, country),
    tryToGeocodePostcodeLocation(consumerAddress, geolocationRepository, country),
    tryToGeocodeOutcodeLocation(consumerAddress, geolocationRepository, country),
    returnDefaultLocation()
).getOrDefault(ForwardGeocodingResult())

/**
 * Succeeds only when all three checks pass. They run left to right and stop at the first false, so
 * the validator is not called when shouldUpdateAddress or isLocationEligible fails.
 */
private fun useLoqateLocationForAModifiedDefaultAddress(
    recentSearchManager: SavedAddressRepository,
    addressLocationValidator: CountryBoundsChecker,
    modifiedFields: Set<String>,
    consumerAddress: ConsumerAddress?
): Result<ApiError, ForwardGeocodingResult> {
    // Read once, so the checks and the coordinates below come from the same value.
    val selectedAddress = recentSearchManager.getSelectedAddress()
    return if (
        shouldUpdateAddress(modifiedFields, consumerAddress) &&
        isLocationEligible(selectedAddress) &&
        addressLocationValidator.isAddressInCountry(selectedAddress)
    ) {
        success(
            ForwardGeocodingResult(
                addressAccuracy = AddressAccuracy.LOQATE_EDITED_ADDRESS,
                location = Location(
                    latitude = selectedAddress!!.latitude,
                    longitude = selectedAddress.longitude
                ),
                locationProvider = LocationProvider.LOQATE,
                matchQuality = MatchQuality.PARTIAL
            )
        )
    } else {
        // Any failed check gives NotFoundError, so geocodeDeliveryAddressLocation moves on to the
        // next step.
        failure(ApiError.NotFoundError)
    }
}

/**
 * Try to use the Loqate location of the selected recent search for a modified default address
 */
private fun tryToUseLoqateLocationForAModifiedDefaultAddress(
    recentSearchManager: SavedAddressRepository,
    addressLocationValidator: CountryBoundsChecker,
    modifiedFields: Set<String>,
    consumerAddress: ConsumerAddress?
): suspend () -> Result<ApiError, ForwardGeocodingResult> = {
    partial4(
        ::useLoqateLocationForAModifiedDefaultAddress,
        recentSearchManager,
        addressLocationValidator,
        modifiedFields,
        consumerAddress
    ).invoke()
}

/**
 * Try to geocode the selected address
 */
private fun trySelectedAddressGeocode(
    consumerAddress: ConsumerAddress?,
    geolocationRepository: GeolocationRepository,
    country: Country
): suspend () -> Result<ApiError, ForwardGeocodingResult> =
    suspendPartial3(::geocodeSelectedAddressLocation, consumerAddress, geolocationRepository, country)

/**
 * Try to geocode postcodes location
 */
private fun tryToGeocodePostcodeLocation(
    consumerAddress: ConsumerAddress?,
    geolocationRepository: GeolocationRepository,
    country: Country
): suspend () -> Result<ApiError, ForwardGeocodingResult> =
    suspendPartial4(::geocodePostalCodeLocation, consumerAddress, geolocationRepository, country, true)

/**
 * Try to geocode an outcode from the [consumerAddress] provided
 * Note: only [Country.UK] is supported, any other country fails
 */
private fun tryToGeocodeOutcodeLocation(
    consumerAddress: ConsumerAddress?,
    geolocationRepository: GeolocationRepository,
    country: Country
): suspend () -> Result<ApiError, ForwardGeocodingResult> =
    if (country == Country.UK) {
        // The false flag makes geocodePostalCodeLocation send only the outcode part of
        // the postcode.
        suspendPartial4(::geocodePostalCodeLocation, consumerAddress, geolocationRepository, country, false)
    } else {
        { failure(ApiError.NotFoundError) }
    }

/**
 * If all else has failed, return a default location [ForwardGeocodingResult]
 */
private fun returnDefaultLocation(): suspend () -> Result<ApiError, ForwardGeocodingResult> = {
    success(
        ForwardGeocodingResult(
            addressAccuracy = AddressAccuracy.NOT_FOUND,
            location = Location(
                latitude = 51.50089,
                longitude = -0.122206
            ),
            locationProvider = LocationProvider.DEFAULT_MAP_LOCATION,
            matchQuality = MatchQuality.PARTIAL
        )
    )
}

suspend fun geocodeSelectedAddressLocation(
    address: ConsumerAddress?,
    geolocationRepository: GeolocationRepository,
    country: Country
): Result<ApiError, ForwardGeocodingResult> {
    // require throws IllegalArgumentException rather than returning a failure Result, so a null
    // address, line1 or city does not become a failure for the next step.
    require(address != null) { "Selected address should not be null if we reached this point." }
    val line1: String? = address.line1
    val city: String? = address.city
    require(line1 != null) { "Line1 is mandatory" }
    require(city != null) { "City is mandatory" }
    // Missing optional lines are sent as empty strings, while zipCode is passed on as null when
    // absent.
    val line2: String = address.line2 ?: ""
    val line3: String = address.line3 ?: ""
    val line4: String = address.line4 ?: ""
    val zipCode: String? = address.zipCode
    return geolocationRepository.geocodeAddressFields(line1, line2, line3, line4, zipCode, city, country)
}

private suspend fun geocodePostalCodeLocation(
    address: ConsumerAddress?,
    geolocationRepository: GeolocationRepository,
    country: Country,
    shouldGeocodeFullPostalCode: Boolean
): Result<ApiError, ForwardGeocodingResult> {
    require(address != null) { "Selected address should not be null if we reached this point." }
    // A missing postcode is an ordinary failure, not an exception like a null address, so the next
    // step runs.
    val postcode: String = address.zipCode ?: return failure(ApiError.NotFoundError)
    return geolocationRepository.geocodePostalCode(
        when (shouldGeocodeFullPostalCode) {
            true -> postcode
            // For example, "AB12 3CD" becomes "AB12". A postcode of four characters or fewer,
            // spaces aside, is sent whole.
            false -> postcode.replace(" ", "").let { if (it.length > 4) it.dropLast(3) else it }
        },
        country
    )
}
