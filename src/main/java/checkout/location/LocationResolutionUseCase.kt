/*
 * Resolves a delivery location for checkout: it picks an address, chooses a geocoding accuracy
 * from feature flags, the restaurant name and the attempt count, then geocodes the address.
 * getVerifiedLocationIfRequired ties these steps together. It converts the customer details and
 * gets the accuracy, and if the caller accepts that accuracy it calls getGeocodedAddress. That
 * method geocodes, filters the result through selectLocation and reports quality or failure to the
 * tracker. Callers carry the attempt count from one call to the next.
 */
package checkout.location

import checkout.address.AddressSelector
import checkout.address.CheckoutLocationHelper
import com.renvalio.checkout.ui.customerdetails.model.DisplayCustomerDetails
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.AddressAccuracy
import com.renvalio.location.api.model.domain.Location
import app.config.Country
import app.network.errors.ApiError
import app.checkout.CheckoutFeatureFlags
import address2.ForwardGeocodingResult
import address2.toScore
import app.checkout3.GeocodeAccuracy
import app.checkout3.geocodeSelectedAddressLocation
import factory.bot.GeolocationRepository
import app.order.OrderType
import app.result.Result2
import app.checkout.tracking2.CheckoutTracker
import app.checkout.analytics.GeocodingQualityData

class LocationResolutionUseCase(
  private val geolocationRepository: GeolocationRepository,
  private val validatedAddressMapper: CheckoutLocationHelper,
  private val nativeCheckoutFeatures: CheckoutFeatureFlags,
  private val customerDetailsEventLogger: CheckoutTracker,
) {

  /**
   * The selector chooses from the addresses after withCurrentLocation has been applied to them.
   * The current location is then read separately from the helper, so either half of the pair may
   * be null.
   */
  fun pickBestAddress(
    bestAddressPicker: AddressSelector,
    addresses: List<ConsumerAddress>
  ): Pair<ConsumerAddress?, Location?> {
    val selectedAddress = bestAddressPicker.selectAddress(
      validatedAddressMapper.withCurrentLocation(addresses)
    )
    val currentLocation = validatedAddressMapper.getCurrentLocation()
    return Pair(selectedAddress, currentLocation)
  }

  suspend fun getGeocodedAddress(
    address: ConsumerAddress,
    country: Country,
    geocodingError: ApiError?,
    currentLocation: Location?,
    geolocationAccuracy: GeocodeAccuracy
  ): Pair<ApiError?, Location?> {
    // The local copies start from the caller's values, so the branch that does not run leaves its
    // half of the result as it was passed in: on success the given error is kept, and on failure
    // the given location is kept.
    var _geocodingError = geocodingError
    var _currentLocation = currentLocation

    when (val geolocateAddress = geocodeSelectedAddressLocation(
      address,
      geolocationRepository,
      country
    )) {
      is Result2.Success -> {
        val geolocationResult = geolocateAddress.data
        // With rooftop accuracy, a result that is not rooftop gives a null location even though
        // geocoding succeeded.
        _currentLocation = selectLocation(
          geolocationAccuracy, geolocationResult
        )
        logGeocodingResult(geolocationResult)
      }

      is Result2.Failure -> {
        _geocodingError = geolocateAddress.error
        logNoGeolocation()
      }
    }

    return Pair(_geocodingError, _currentLocation)
  }

  /**
   * The checks run in order, so rooftop wins over best effort, which wins over any. Example: with
   * validation enabled, a name containing a chain name, addressValidationLevel 2 and
   * currentAttempt 1, the result is ROOFTOP_ACCURACY. At attempt 2 the delivery basket flags
   * decide, and the result is DISABLED if neither matches.
   */
  fun getGeolocationAccuracy(
    geocodeRequired: Boolean,
    restaurantName: String,
    currentAttempt: Int
  ): GeocodeAccuracy {
    val currentSetting = nativeCheckoutFeatures
    return when {
      !geocodeRequired -> GeocodeAccuracy.DISABLED
      isRooftopEligible(currentSetting, restaurantName, currentAttempt) -> GeocodeAccuracy.ROOFTOP_ACCURACY
      allowsBestEffort(currentSetting) -> GeocodeAccuracy.BEST_EFFORT
      allowsAnyAccuracy(currentSetting) -> GeocodeAccuracy.ANY
      else -> GeocodeAccuracy.DISABLED
    }
  }

  suspend fun getVerifiedLocationIfRequired(
    geolocationAccuracies: List<GeocodeAccuracy>,
    addressDetails: DisplayCustomerDetails,
    restaurantName: String,
    geocodeAttempts: Int,
    country: Country
  ): Triple<Location?, Int, ApiError?> {
    var verifiedLocation: Location? = null
    var geocodingError: ApiError? = null
    var _geocodeAttempts = geocodeAttempts
    val consumerAddress = toConsumerAddress(addressDetails, country)
    val geolocationAccuracy = getGeolocationAccuracy(
      geocodeRequired = addressDetails.orderType == OrderType.DELIVERY,
      restaurantName = restaurantName,
      currentAttempt = _geocodeAttempts,
    )

    // Geocoding runs only when the chosen accuracy is in the caller's list; otherwise the result
    // has a null location, a null error and the same attempt count. The counter goes up before the
    // call, so a failed geocode still counts as an attempt.
    if (geolocationAccuracies.contains(geolocationAccuracy)) {
      _geocodeAttempts++
      val geocodedAddressResult = getGeocodedAddress(
        address = consumerAddress,
        country = country,
        geocodingError = null,
        currentLocation = null,
        geolocationAccuracy = geolocationAccuracy
      )
      geocodingError = geocodedAddressResult.first
      verifiedLocation = geocodedAddressResult.second
    }

    return Triple(verifiedLocation, _geocodeAttempts, geocodingError)
  }

  /**
   * Applies a fallback strategy in the event that we're not able to get a rooftop accurate address
   * from google geocoding.
   */
  fun selectLocation(
    geolocationAccuracy: GeocodeAccuracy,
    forwardGeocodingResult: ForwardGeocodingResult
  ): Location? {
    return if (geolocationAccuracy == GeocodeAccuracy.ROOFTOP_ACCURACY) {
      if (forwardGeocodingResult.accuracy == AddressAccuracy.GOOGLE_ROOFTOP) forwardGeocodingResult.location else null
    } else {
      // Every other accuracy setting uses the geocoded location whatever accuracy it reports.
      forwardGeocodingResult.location
    }
  }

  private fun logNoGeolocation() {
    customerDetailsEventLogger.trackGeocodingError()
  }

  private fun logGeocodingResult(geolocationResult: ForwardGeocodingResult) {
    customerDetailsEventLogger.trackGeocodingQuality(
      GeocodingQualityData(
        accuracy = geolocationResult.accuracy.toScore(),
        matchScore = geolocationResult.matchScore.score
      )
    )
  }

  fun toConsumerAddress(
    displayCustomerDetails: DisplayCustomerDetails,
    countryCode: Country
  ): ConsumerAddress {
    // For Country.AU, line4 is taken from the area field; every other country keeps line4 as
    // given.
    return ConsumerAddress(
      addressId = 0,
      addressName = "",
      line1 = displayCustomerDetails.line1,
      line2 = displayCustomerDetails.line2,
      line3 = displayCustomerDetails.line3,
      line4 = if (countryCode == Country.AU) displayCustomerDetails.area else displayCustomerDetails.line4,
      city = displayCustomerDetails.city,
      zipCode = displayCustomerDetails.zipCode,
      isDefault = false
    )
  }

  /**
   * Rooftop accuracy applies only while the attempt count stays below addressValidationLevel, so
   * repeated calls eventually fall back to a lower accuracy. The chain match is a case-sensitive
   * substring test against chainNames.
   */
  private fun isRooftopEligible(
    nativeCheckoutFeatures: CheckoutFeatureFlags,
    restaurantName: String,
    geocodeAttempts: Int
  ): Boolean {
    return nativeCheckoutFeatures.isAddressValidationEnabled &&
      chainNames.any { restaurantName.contains(it) } &&
      nativeCheckoutFeatures.addressValidationLevel > geocodeAttempts
  }

  private fun allowsBestEffort(nativeCheckoutFeatures: CheckoutFeatureFlags): Boolean {
    return nativeCheckoutFeatures.isDeliveryBasketEnabled &&
      nativeCheckoutFeatures.isDeliveryBasketGeocodable
  }

  /**
   * This differs from allowsBestEffort only in isDeliveryBasketGeocodable, so when the basket is
   * enabled exactly one of the two matches.
   */
  private fun allowsAnyAccuracy(nativeCheckoutFeatures: CheckoutFeatureFlags): Boolean {
    return nativeCheckoutFeatures.isDeliveryBasketEnabled &&
      !nativeCheckoutFeatures.isDeliveryBasketGeocodable
  }
}
