package checkout

import app.checkout3.distanceInMeters as calculateDistanceMovedInMeters
import app.checkout3.clearRecentSearchLocation as deleteValidatedLocation
import app.checkout3.geocodeDeliveryAddressLocation
import app.checkout3.geocodeSelectedAddressLocation
import app.checkout3.updateRecentSearchLocation as persistValidatedLocation
import app.config.Country
import app.geo.CountryBoundsChecker
import app.geo.SavedAddressRepository
import app.network.errors.ApiError
import address2.ForwardGeocodingResult
import com.google.android.gms.maps.model.LatLng
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.Location
import factory.bot.GeolocationRepository
import app.result.Result2

/**
 * Exposes geocodeDeliveryAddressLocation as a suspend function value, so callers can take it as a
 * parameter and another lambda can be substituted. Arguments pass through in the same order.
 */
object GeocodeDeliveryAddressRef : suspend (
    SavedAddressRepository,
    CountryBoundsChecker,
    GeolocationRepository,
    Set<String>,
    ConsumerAddress,
    Country
) -> ForwardGeocodingResult {
    override suspend operator fun invoke(
        savedAddressRepository: SavedAddressRepository,
        countryBoundsChecker: CountryBoundsChecker,
        geolocationRepository: GeolocationRepository,
        validatedReferences: Set<String>,
        consumerAddress: ConsumerAddress,
        country: Country
    ) = geocodeDeliveryAddressLocation(
        savedAddressRepository,
        countryBoundsChecker,
        geolocationRepository,
        validatedReferences,
        consumerAddress,
        country
    )
}

/**
 * Unlike the delivery variant, failures come back as an ApiError inside Result2 rather than a bare
 * geocoding result.
 */
object GeocodeSelectedAddressRef : suspend (
    ConsumerAddress,
    GeolocationRepository,
    Country
) -> Result2<ApiError, ForwardGeocodingResult> {
    override suspend operator fun invoke(
        consumerAddress: ConsumerAddress,
        geolocationRepository: GeolocationRepository,
        country: Country
    ) = geocodeSelectedAddressLocation(
        consumerAddress,
        geolocationRepository,
        country
    )
}

/**
 * Both address arguments may be null; persistValidatedLocation receives them unchanged and decides
 * how to handle null.
 */
object PersistValidatedLocationRef : (
    Location,
    SavedAddressRepository,
    Set<String>,
    ConsumerAddress?,
    ConsumerAddress?
) -> Unit {
    override operator fun invoke(
        location: Location,
        savedAddressRepository: SavedAddressRepository,
        validatedReferences: Set<String>,
        selectedDeliveryAddress: ConsumerAddress?,
        consumerAddress: ConsumerAddress?
    ) = persistValidatedLocation(
        location,
        savedAddressRepository,
        validatedReferences,
        selectedDeliveryAddress,
        consumerAddress
    )
}


object DeleteValidatedLocationRef : (SavedAddressRepository) -> Unit {
    override operator fun invoke(savedAddressRepository: SavedAddressRepository) =
        deleteValidatedLocation(savedAddressRepository)
}

/**
 * Returns the delegate's Int distance; argument order is passed through unchanged.
 */
object DistanceCalculatorRef : (LatLng, LatLng) -> Int {
    override operator fun invoke(latLng1: LatLng, latLng2: LatLng) =
        calculateDistanceMovedInMeters(latLng1, latLng2)
}
