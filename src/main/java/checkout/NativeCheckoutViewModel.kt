/*
 * Drives the native checkout screen. dismiss loads the consumer and addresses, plus time slots and
 * payment options for the UK, into CheckoutDisplayData. submitOrder then updates the consumer,
 * geocodes the delivery address, sends basket contact details and creates the order. Results and
 * errors leave only through LiveData fields set via emit. loadedDisplayData, the chosen address,
 * the location and the time slot are shared state, so dismiss must finish before setIndex or
 * submitOrder run. When map validation applies, submitOrder stops after emitting a geocoding
 * result, and the flow resumes through updateLocation or onConfirmAddressFragmentCancelled.
 */
package checkout

import app.checkout3.distanceInMeters as calculateDistanceMovedInMeters
import app.checkout3.clearRecentSearchLocation as deleteValidatedLocation
import app.checkout3.geocodeDeliveryAddressLocation
import app.checkout3.geocodeSelectedAddressLocation
import app.checkout3.updateRecentSearchLocation as persistValidatedLocation
import app.config.Country
import app.geo.CountryBoundsChecker
import app.geo.SavedAddressRepository
import network.errors.ApiError
import address2.ForwardGeocodingResult
import com.google.android.gms.maps.model.LatLng
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.Location
import factory.bot.GeolocationRepository
import app.result.Result2
import app.network.errors.ApiError as GeolocationAccuracyError
import checkout.address.AddressSelector
import checkout.address.CheckoutLocationHelper
import app.checkout.analytics.CheckoutTracker
import app.checkout.analytics.ConfirmAddressTracker
import app.checkout.analytics.GeocodingQualityData
import app.checkout.analytics.GeocodingSource
import app.checkout.analytics.MapMode
import app.checkout.analytics.MapTrackingData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.SavedStateHandle
import app.auth.SessionProvider
import app.auth.toUserDetails
import app.viewmodel.BaseViewModel
import checkout.repository.CheckoutRepository
import app.checkout.CheckoutFeatureFlags
import app.checkout.CheckoutOrderView
import com.google.android.gms.wallet.PaymentData
import com.renvalio.checkout.ui.nativecheckout.ViewState
import com.renvalio.dispatcher.CheckoutDispatcher
import com.renvalio.location.api.model.domain.AddressAccuracy
import com.renvalio.location.api.model.domain.LocationProvider
import app.config.AppConfiguration
import app.consumer.Consumer
import app.consumer.ConsumerUpdate
import app.consumer.ConsumerUpdateRequest
import app.consumer.hasErrors
import app.crashlog.CrashReporter
import app.checkout.model.ContactDetailsResult
import app.checkout.model.CreateOrderDomain
import app.checkout.model.CreateOrderError
import app.checkout.model.FulfilmentTimeSlotDomain
import app.checkout.model.PaymentMethod as PaymentOption
import app.checkout.model.PaymentOptionsRequest
import app.checkout.model.UpdateContactDetailsResponse
import app.features2.CheckoutValidatedLocationFeature
import app.features2.DeliveryTimeBandFlags
import money.CurrencyService
import address2.toScore
import kotlinx.coroutines.launch
import app.livedata.SingleLiveEvent
import app.country.CountryCodeMapper
import app.marketing.ShouldCaptureMarketingConsentUseCase
import app.checkout3.isLocationMissingOrAddressModified
import app.checkout3.CheckoutData
import app.checkout3.CheckoutDetails
import app.checkout3.CheckoutDisplayData
import app.checkout3.CheckoutType
import app.checkout3.DisplayFulfilmentTime
import app.checkout3.toDisplayFulfilmentTimeSlots
import app.checkout3.GeocodeAccuracy
import app.checkout3.PaymentMethod
import app.config2.NetworkConfig
import app.order.ContactDetails
import app.order.CreateOrderDetails
import app.dagger.gson.GeoPosition
import app.prefs.AppPreferences
import app.consumer.repository.ConsumerRepository
import app.checkout.response.ResponseGetFulfilmentTimeSlots
import app.result.Result2 as Outcome
import app.result.mapFailure
import app.result.toResult2
import app.order.OrderType
import app.time.TimeProvider
import app.checkout.features.HideTimeOnAsapFeature
import app.consumer.usecase.GetConsumerConsideringHttpErrorsUseCase
import app.consumer.usecase.UpdateConsumerConsideringHttpErrorsUseCase
import app.checkout3.distanceInMeters as calculateDistanceMoved
import java.time.Instant
import java.time.format.DateTimeFormatter

/**
 * Singleton function object that forwards its six arguments unchanged to
 * geocodeDeliveryAddressLocation and returns that call's ForwardGeocodingResult.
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
 * Forwards to geocodeSelectedAddressLocation. The Result2 it returns holds either a geolocation
 * error or the geocoding result.
 */
object GeocodeSelectedAddressRef : suspend (
    ConsumerAddress,
    GeolocationRepository,
    Country
) -> Result2<GeolocationAccuracyError, ForwardGeocodingResult> {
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
 * Forwards to the function imported as persistValidatedLocation, passing the location, repository,
 * validated references and both addresses in the same order.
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


/**
 * Forwards to the function imported as deleteValidatedLocation to clear the stored location from
 * the given repository.
 */
object DeleteValidatedLocationRef : (SavedAddressRepository) -> Unit {
    override operator fun invoke(savedAddressRepository: SavedAddressRepository) =
        deleteValidatedLocation(savedAddressRepository)
}

/**
 * Forwards to distanceInMeters, the same function this file also imports as calculateDistanceMoved
 * for the constructor default.
 */
object DistanceCalculatorRef : (LatLng, LatLng) -> Int {
    override operator fun invoke(latLng1: LatLng, latLng2: LatLng) =
        calculateDistanceMovedInMeters(latLng1, latLng2)
}

/**
 * Every collaborator comes in through the constructor. The last five parameters default to the
 * top-level checkout functions, so callers may pass other geocoding, persistence and distance
 * implementations. Through CheckoutOrderView, outside code reads and writes the fields below via
 * plain getters and setters.
 */
@Suppress("LateinitUsage")
class NativeCheckoutViewModel constructor(
    private val consumerRepository: ConsumerRepository,
    private val checkoutRepository: CheckoutRepository,
    private val geolocationRepository: GeolocationRepository,
    private val countryCode: Country,
    private val timeProvider: TimeProvider,
    private val prettyDateFormatter: CurrencyService,
    private val authStateProvider: SessionProvider,
    private val appConfiguration: AppConfiguration,
    private val networkConfig: NetworkConfig,
    private val preferences: AppPreferences,
    private val dispatcherData: CheckoutDispatcher.DispatcherData,
    private val bestAddressPicker: AddressSelector,
    private val checkoutDeliveryTimeBandsFeature: DeliveryTimeBandFlags,
    private val validatedAddressMapper: CheckoutLocationHelper,
    private val checkoutSendValidatedLocationFeature: CheckoutValidatedLocationFeature,
    private val nativeCheckoutFeatures: CheckoutFeatureFlags,
    private val recentSearchManager: SavedAddressRepository,
    private val addressLocationValidator: CountryBoundsChecker,
    private val mapTracker: ConfirmAddressTracker,
    private val nativeCheckoutEventLogger: CheckoutTracker,
    private val checkoutHideTimeOnAsapFeature: HideTimeOnAsapFeature,
    private val getConsumerUseCase: GetConsumerConsideringHttpErrorsUseCase,
    private val updateConsumerUseCase: UpdateConsumerConsideringHttpErrorsUseCase,
    private val crashLogger: CrashReporter,
    private val shouldCaptureMarketingConsentUseCase: ShouldCaptureMarketingConsentUseCase,
    private val persistValidatedLocationUseCase: (Location, SavedAddressRepository, Set<String>, ConsumerAddress?, ConsumerAddress?) -> Unit =
        ::persistValidatedLocation,
    private val deleteValidatedLocationUseCase: (SavedAddressRepository) -> Unit = ::deleteValidatedLocation,
    private val geocodeDeliveryAddressLocationUseCase: suspend (
        SavedAddressRepository,
        CountryBoundsChecker,
        GeolocationRepository,
        Set<String>,
        ConsumerAddress?,
        Country
    ) -> ForwardGeocodingResult = ::geocodeDeliveryAddressLocation,
    private val geocodeSelectedAddressLocationUseCase: suspend (
        ConsumerAddress?,
        GeolocationRepository,
        Country
    ) -> Outcome<GeolocationAccuracyError, ForwardGeocodingResult> = ::geocodeSelectedAddressLocation,
    private val distanceMovedCalculatorUseCase: (LatLng, LatLng) -> Int = ::calculateDistanceMoved,
) : BaseViewModel(SavedStateHandle()), CheckoutOrderView {

    // Set by submitOrder before its coroutine starts, and read by isZenvoVo and by the payment
    // option lookup in completeCheckout. reset returns it to Web.
    private var checkoutType: CheckoutType = CheckoutType.Web
    private var dataLoaded = false
    // Raised by one on each submitOrder that geocodes with ANY or ROOFTOP_ACCURACY. Only
    // setRetryCount otherwise changes it.
    private var retryCount: Int = 0
    // setNote writes postcode and setTitle writes town. dismiss fills them with the consumer's
    // name and phone number.
    private var postcode: String? = ""
    private var town: String? = ""
    private val localeCountry = CountryCodeMapper.map(countryCode)
    // Fixed at construction from dispatcherData.orderType: DELIVERY for a delivery basket,
    // otherwise COLLECTION. getState sends it with payment option requests.
    private val fulfilmentType = if (isSaved()) OrderType.DELIVERY else OrderType.COLLECTION
    // Becomes LOADING when dismiss starts and READY only when dismiss finishes, so any failed load
    // step leaves it at LOADING.
    private var viewState = ViewState.NOT_READY
    private val availablePaymentMethods = HashSet<String>(0)
    private val excludedFields = HashSet<String>(0)
    // Default map zoom of 18. getMapZoom widens it to Double for tracking data.
    private var mapZoom: Float = 18f
    private var selectionIndex: Int = 0
    private var selectedPosition: Int? = null
    private var hasPendingRequest = false
    private var paymentMethod: PaymentMethod = PaymentMethod.CashOrCard
    private var marketingConsentRequired: Boolean = false
    private var userLatLng: LatLng? = null
    private var paymentData: PaymentData? = null
    private var consumerAddress: ConsumerAddress? = null
    private var savedConsumerAddress: ConsumerAddress? = null
    private var location: Location? = null
    private var asapSelected: Boolean = false
    private var selectedFulfilmentTime: DisplayFulfilmentTime? = null
    // Set only by dismiss. setIndex, completeCheckout, buildContactDetails, updateConsumerOrNull
    // and createOrderOrNull read it, so calling them before a load completes throws
    // UninitializedPropertyAccessException.
    lateinit var loadedDisplayData: CheckoutDisplayData
    // Copied from checkoutType at construction, so it starts as Web. Only setPaymentMethod changes
    // it; submitOrder takes its type from its own argument instead.
    private var pendingCheckoutType: CheckoutType = checkoutType
    // Duplicates are kept, and isIndexDismissed only checks membership.
    private val dismissedIndices = arrayListOf<Int>()

    // Each stream is declared as read-only LiveData but built as MutableLiveData, and emit depends
    // on that when it casts.
    val displayDataLiveData: LiveData<CheckoutDisplayData> = MutableLiveData<CheckoutDisplayData>()
    val consumerLiveData: LiveData<ApiError> = MutableLiveData<ApiError>()
    val addressesLiveData: LiveData<ApiError> = MutableLiveData<ApiError>()
    val loadErrorLiveData: LiveData<Throwable> = MutableLiveData<Throwable>()
    val checkoutErrorLiveData: LiveData<Throwable> = MutableLiveData<Throwable>()
    val eventLiveData: LiveData<SingleLiveEvent<Unit>> = MutableLiveData<SingleLiveEvent<Unit>>()
    val consumerErrorLiveData: LiveData<ApiError> = MutableLiveData<ApiError>()
    val validationErrorLiveData: LiveData<ConsumerUpdate> = MutableLiveData<ConsumerUpdate>()
    val geocodeErrorLiveData: LiveData<ContactDetailsResult> = MutableLiveData<ContactDetailsResult>()
    val errorLiveData: LiveData<Throwable> = MutableLiveData<Throwable>()
    val orderLiveData: LiveData<CreateOrderError> = MutableLiveData<CreateOrderError>()
    val completedCheckoutLiveData: LiveData<SingleLiveEvent<CheckoutData>> = MutableLiveData<SingleLiveEvent<CheckoutData>>()
    val locationErrorLiveData: LiveData<GeolocationAccuracyError> = MutableLiveData<GeolocationAccuracyError>()
    val locationWarningLiveData: LiveData<GeolocationAccuracyError> = MutableLiveData<GeolocationAccuracyError>()
    val locationAlertLiveData: LiveData<GeolocationAccuracyError> = MutableLiveData<GeolocationAccuracyError>()
    val validatedLocationLiveData: LiveData<SingleLiveEvent<ForwardGeocodingResult>> = MutableLiveData<SingleLiveEvent<ForwardGeocodingResult>>()

    override fun getDurationMillis(): Long {
        return dispatcherData.selectedTime
    }

    // Clears only the checkout type and the loaded flag. Display data, the chosen address and the
    // selected time slot keep their values.
    override fun reset() {
        checkoutType = CheckoutType.Web
        dataLoaded = false
    }

    // Loads the checkout in steps, and each step ends the coroutine on failure after its error has
    // been emitted. The order is consumer, then addresses, then for the UK fulfilment times and
    // payment options.
    override fun dismiss() {
        viewModelScope.launch {
            viewState = ViewState.LOADING

            // On failure, an authenticated user gets the ApiError on consumerLiveData and anyone
            // else gets a unit event on eventLiveData. Addresses, consumer updates and order
            // creation use the same split.
            val consumer = when (val consumerResult = getConsumerUseCase()) {
                is Outcome.Failure -> {
                    if (authStateProvider.isAuthenticated()) {
                        emit(consumerLiveData, consumerResult.value)
                    } else {
                        emit(eventLiveData, SingleLiveEvent(Unit))
                    }
                    return@launch
                }
                is Outcome.Success -> consumerResult.value
            }

            val addressesResult = getAddressesOrNull() ?: return@launch
            // Both the display data and the address picker use the list returned by
            // withCurrentLocation, not the raw repository list.
            val addressesWithCurrent = validatedAddressMapper.withCurrentLocation(addressesResult)

            // The name goes into the postcode field via setNote and the phone number into the town
            // field via setTitle. getNote and getTitle read them back.
            setNote(consumer?.name)
            setTitle(consumer?.phoneNumber)
            // A reload (Retry, sign-in) keeps the address the form shows; the first load picks one.
            setDeliveryAddress(getSavedAddress() ?: bestAddressPicker.selectAddress(addressesWithCurrent))
            // Runs after setDeliveryAddress, so the saved consumer address equals the address that
            // was just chosen.
            setSavedConsumerAddress(getSavedAddress())
            setLocation(validatedAddressMapper.getCurrentLocation())

            val containsFlag = nativeCheckoutFeatures.isMarketingConsentEnabled
            // The && short-circuits, so the consent use case is called only when the feature flag
            // is on.
            val hasMarketingConsent = containsFlag && shouldCaptureMarketingConsentUseCase()
            setMarketingConsentRequired(hasMarketingConsent)

            // Outside the UK the load ends here, and the display data carries only the timestamp,
            // consumer and addresses.
            if (!isUkCountry()) {
                val displayData = CheckoutDisplayData(
                    timeStamp = timeProvider.currentTimeMillis(),
                    consumer = consumer,
                    addresses = addressesWithCurrent,
                )
                loadedDisplayData = displayData
                emit(displayDataLiveData, loadedDisplayData)
                viewState = ViewState.READY
                return@launch
            }

            val fulfilmentTimesResult = getFulfilmentTimesOrNull()
                ?: return@launch

            val checkoutResult = getPaymentMethodsOrNull(consumer)
                ?: return@launch

            // Time bands apply only to delivery. With the feature on and a delivery basket the
            // increment comes from the feature; otherwise 0 is passed.
            val increment = if (
                checkoutDeliveryTimeBandsFeature.isEnabled &&
                isSaved()
            ) {
                checkoutDeliveryTimeBandsFeature.timeBandIncrement
            } else {
                0
            }

            val fulfilmentTimes = fulfilmentTimesResult
            val displayFulfilmentTimeSlots =
                fulfilmentTimes.toDisplayFulfilmentTimeSlots(
                    prettyDateFormatter,
                    increment,
                    checkoutHideTimeOnAsapFeature.isEnabled()
                )

            // The snapshot is stored before it is emitted, so observers and later submitOrder
            // calls see the same data.
            loadedDisplayData = CheckoutDisplayData(
                timeStamp = timeProvider.currentTimeMillis(),
                consumer = consumer,
                addresses = addressesWithCurrent,
                paymentOptions = checkoutResult,
                fulfilmentTimeSlots = displayFulfilmentTimeSlots,
                shouldCaptureMarketingConsent = marketingConsentRequired
            )
            emit(displayDataLiveData, loadedDisplayData)
            viewState = ViewState.READY
        }
    }

    // Returns early when no slots were loaded and ignores indexes at or beyond the slot count.
    // Index 0 counts as ASAP only when the first slot is ASAP. For example, with three slots and
    // firstIsAsap true, index 0 selects ASAP and index 3 changes nothing.
    override fun setIndex(index: Int) {
        val display = loadedDisplayData.fulfilmentTimeSlots ?: return
        if (display.times.size > index) {
            selectedFulfilmentTime = display.times[index]
            asapSelected = index == 0 && display.firstIsAsap
        }
    }

    override fun getState() = fulfilmentType

    override fun setDeliveryAddress(address: ConsumerAddress?) {
        consumerAddress = address
    }

    override fun getListener() = availablePaymentMethods

    override fun setNote(note: String?) {
        postcode = note
    }

    override fun getNote(): String? = postcode

    override fun getMode(): DisplayFulfilmentTime? {
        return selectedFulfilmentTime
    }

    override fun setPaymentMethod(type: CheckoutType) {
        pendingCheckoutType = type
    }

    override fun getPendingCheckoutType(): CheckoutType = pendingCheckoutType

    override fun setTitle(title: String?) {
        town = title
    }

    override fun getTitle(): String? = town

    override fun setListener(listener: PaymentMethod) {
        paymentMethod = listener
    }

    override fun getPaymentMethod(): PaymentMethod = paymentMethod

    fun setHasPendingRequest(hasPendingRequest: Boolean) {
        this.hasPendingRequest = hasPendingRequest
    }

    fun getHasPendingRequest(): Boolean = hasPendingRequest

    // Called when the user confirms the map. It first logs the submit with the last emitted
    // geocoding result, or an empty ForwardGeocodingResult if there is none. The coroutine then
    // keeps the location only if it lies inside the country. completeCheckout runs after either
    // branch with isValidatedLocation set to true.
    override fun updateLocation(location: Location, details: CheckoutDetails) {
        val value = validatedLocationLiveData.value
        val geocodingResult = value?.peekContent()
        logAddressConfirmed(geocodingResult ?: ForwardGeocodingResult())
        viewModelScope.launch {
            if (addressLocationValidator.isInCountry(location)) {
                // Stores the confirmed location in the recent search repository before the basket
                // is updated with it.
                persistValidatedLocationUseCase(
                    location,
                    recentSearchManager,
                    getExcludedFields(),
                    getSavedAddress(),
                    getConsumerAddress()
                )
                // Passes isValidatedLocation as true, so a contact details failure is also logged
                // as a map error.
                updateBasketContactDetailsOrNull(details, location, true)
            } else {
                val outsideResult = validatedLocationLiveData.value?.peekContent()
                logLocationOutsideCountry(outsideResult ?: ForwardGeocodingResult())
            }
            completeCheckout(details, true)
        }
    }

    // Logs the cancel with the pending geocoding result, then clears the chosen location, the
    // user's map point and the stored validated location, so a later submitOrder does not reuse
    // them.
    fun onConfirmAddressFragmentCancelled() {
        val geolocationResult = validatedLocationLiveData.value?.peekContent()
        updateLocationTimeSlot(geolocationResult ?: ForwardGeocodingResult())
        setLocation(null)
        setUserLatLng(null)
        deleteValidatedLocationUseCase(recentSearchManager)
    }

    fun getPaymentData(): PaymentData? = paymentData

    // Returns the delivery address set by setDeliveryAddress. Contact details, geocoding and the
    // address picker all use this address.
    override fun getSavedAddress() = consumerAddress

    fun getLatLng() = userLatLng

    fun setUserLatLng(latLng: LatLng?) {
        userLatLng = latLng
    }

    // True only when the selected slot is the first slot and that slot is not ASAP. With no
    // emitted slots, getFirstTimeSlot is null and the result is false.
    override fun clearSelectionPosition(): Boolean {
        val firstTimeSlot = getFirstTimeSlot()
        return firstTimeSlot != null && firstTimeSlot == getMode() && !isAsapAvailable()
    }

    // Runs the submission as a chain of steps, and each step ends the coroutine on failure with
    // its error already emitted. The steps are consumer update (non-UK only), optional geocoding,
    // basket contact details, and then either the confirmation map or completeCheckout.
    override fun submitOrder(type: CheckoutType, details: CheckoutDetails) {
        // This is set before the coroutine starts, so isZenvoVo and the payment option lookup
        // in completeCheckout see the type of this submission.
        checkoutType = type

        viewModelScope.launch {
            if (!isUkCountry()) {
                // Only non-UK checkouts update the consumer's name and phone here. A call failure
                // or a validation error stops the submission.
                updateConsumerOrNull(details) ?: return@launch
            }

            var selectedLocation: Location? = null
            val accuracy = details.geolocationAccuracy
            // BEST_EFFORT is not geocoded here. It gets one attempt further down, and only when no
            // location has been found.
            val shouldGeocode = accuracy == GeocodeAccuracy.ANY || accuracy == GeocodeAccuracy.ROOFTOP_ACCURACY
            if (shouldGeocode) {
                // The count is raised before the request, so failed geocoding attempts are counted
                // too.
                setRetryCount(getRetryCount() + 1)
                val accuracyResult = geocodeSelectedAddressLocationUseCase(
                    getSavedAddress(),
                    geolocationRepository,
                    countryCode
                )
                when (accuracyResult) {
                    is Outcome.Failure -> {
                        // A geocoding failure ends the submission. The error goes to the alert or
                        // error stream, and a geocoding error is logged.
                        postLocationStatus(accuracyResult.value)
                        logCheckoutStarted()
                        return@launch
                    }
                    is Outcome.Success -> {
                        val result = accuracyResult.value
                        // With ROOFTOP_ACCURACY, a result that is not Google rooftop yields null,
                        // so the basket gets no position.
                        selectedLocation = pickLocation(accuracy, result)
                        logLocationScore(result)
                    }
                }
            }

            // With this feature on, the location stored through setLocation replaces the geocoded
            // one, even when the stored location is null.
            if (checkoutSendValidatedLocationFeature.isEnabled()) {
                selectedLocation = getLocation()
            }

            // The basket's contact details are sent with the chosen location, or with none, before
            // any map is shown.
            updateBasketContactDetailsOrNull(details, selectedLocation)
                ?: return@launch

            // The map is shown so the user can confirm the geocoded delivery location
            if (isLocationUsable(selectedLocation)) {
                // Geocodes the delivery address again using the recent search repository and the
                // country bounds checker. The checkout then waits for updateLocation or
                // onConfirmAddressFragmentCancelled.
                val result = geocodeDeliveryAddressLocationUseCase(
                    recentSearchManager,
                    addressLocationValidator,
                    geolocationRepository,
                    getExcludedFields(),
                    getSavedAddress(),
                    countryCode
                )
                logMapShown()
                logMapLocationQuality(result)
                logMapOpened(result)
                // Observers open the confirmation map from this event. Returning here skips
                // completeCheckout until the user answers.
                emit(validatedLocationLiveData, SingleLiveEvent(result))
                return@launch
            }

            // Reached for BEST_EFFORT with no location yet. A failure here is only logged, and the
            // checkout still completes without a position.
            if (isBestEffortWithoutLocation(selectedLocation, accuracy)) {
                val retryResult = geocodeSelectedAddressLocationUseCase(
                    getSavedAddress(),
                    geolocationRepository,
                    countryCode
                )
                when (retryResult) {
                    is Outcome.Failure -> logCheckoutStarted()
                    is Outcome.Success -> {
                        val result = retryResult.value
                        selectedLocation = pickLocation(accuracy, result)
                        logLocationScore(result)
                        // Sends the contact details a second time, now with the found location. A
                        // failure stops the checkout.
                        updateBasketContactDetailsOrNull(details, selectedLocation)
                            ?: return@launch
                    }
                }
            }
            // Passing false records that the location was not confirmed on the map.
            completeCheckout(details, false)
        }
    }

    override fun setPaymentData(paymentData: PaymentData?) {
        this.paymentData = paymentData
    }

    override fun setLocation(location: Location?) {
        this.location = location
    }

    fun getLocation(): Location? = location

    override fun getConsumerAddress(): ConsumerAddress? = savedConsumerAddress

    fun setSavedConsumerAddress(address: ConsumerAddress?) {
        savedConsumerAddress = address
    }

    override fun getRetryCount(): Int = retryCount

    fun setRetryCount(count: Int) {
        retryCount = count
    }

    override fun addDismissedIndex(index: Int) {
        dismissedIndices.add(index)
    }

    override fun isIndexDismissed(index: Int): Boolean = dismissedIndices.contains(index)

    override fun isAsapSelected(): Boolean = asapSelected

    override fun getExcludedFields(): Set<String> = excludedFields

    override fun getOrderTotal(): Double = dispatcherData.zoomLevel

    override fun getBasketId(): String = dispatcherData.clientToken

    override fun getRestaurantId(): String = dispatcherData.selectedTime.toString()

    /** The basket's restaurant name (CheckoutDispatcherData gives it as userAddressPostcode). */
    val restaurantName: String get() = dispatcherData.userAddressPostcode

    // Delivery baskets count as saved. fulfilmentType, the time band increment, missing-address
    // reporting and the map check all depend on this value.
    override fun isSaved(): Boolean = dispatcherData.orderType == OrderType.DELIVERY

    override fun isMarketingConsentRequired(): Boolean = marketingConsentRequired

    fun setMarketingConsentRequired(required: Boolean) {
        marketingConsentRequired = required
    }

    override fun isDataLoaded(): Boolean = dataLoaded

    fun markDataLoaded() {
        dataLoaded = true
    }

    override fun getMaxNoteLength(): Int = 200

    fun isPreOrder(): Boolean = dispatcherData.isTimeAsap

    // Returns an empty string when dispatcherData has no userAddressLine2. The value is sent as
    // the tenant when setting the time slot.
    fun getTenant(): String = dispatcherData.userAddressLine2.orEmpty()

    fun getLocaleCountry(): String = localeCountry

    fun getViewState(): ViewState = viewState

    fun getSelectionIndex(): Int = selectionIndex

    fun setSelectionIndex(index: Int) {
        selectionIndex = index
    }

    fun getSelectedPosition(): Int? = selectedPosition

    fun setSelectedPosition(position: Int?) {
        selectedPosition = position
    }

    fun getMapZoom(): Double = mapZoom.toDouble()

    fun setMapZoom(zoom: Float) {
        mapZoom = zoom
    }

    // These public hooks each forward one map interaction to mapTracker with a single call and
    // keep no state of their own.
    fun logPinMoved() {
        mapTracker.logLocationPermissionAccepted()
    }

    fun logMapZoomed() {
        mapTracker.logLocationPermissionRejected()
    }

    fun logMapRecentred() {
        mapTracker.logGeolocateClick()
    }

    fun logMapClosed() {
        mapTracker.logLocationSettingsClick()
    }

    fun logMapModeChanged(mode: MapMode) {
        mapTracker.logLayerChanged(mode)
    }

    // For the UK, the time slot is set and then the order is created, and either failure ends the
    // call. Other countries finish with a null order id. The completed event is emitted before the
    // address is saved and the data is marked loaded.
    private suspend fun completeCheckout(details: CheckoutDetails, isValidatedLocation: Boolean) {
        val orderId: String?
        if (isUkCountry()) {
            updateFulfilmentTimeSlotOrNull() ?: return
            val order = createOrderOrNull(details) ?: return
            orderId = order.orderId
        } else {
            orderId = null
        }
        // Matches by name, so it sends the payment option whose name equals the CheckoutType
        // constant's name, or null when none matches. For example, type Web matches an option
        // named Web.
        val paymentOption = loadedDisplayData.paymentOptions.firstOrNull { it.name == checkoutType.name }
        emit(
            completedCheckoutLiveData,
            SingleLiveEvent(CheckoutData(checkoutType, orderId, paymentOption, getPaymentData(), isValidatedLocation))
        )
        val address = getSavedAddress()
        if (address != null) {
            // The address is handed to the picker only after a checkout completes.
            bestAddressPicker.saveAddress(address)
        }
        markDataLoaded()
    }

    // Builds the basket contact details from form input, the chosen address and an optional
    // location. Missing address parts become 0 or empty strings.
    private fun buildContactDetails(details: CheckoutDetails, location: Location?): ContactDetails {
        validatedAddressMapper.reportMissingAddress(isSaved(), getSavedAddress())
        var email = authStateProvider.getAuthState().toUserDetails()?.userEmail
        // A signed-in user without an email is reported to the crash log, and the build still
        // continues.
        if (authStateProvider.isAuthenticated() && email.isNullOrBlank()) {
            crashLogger.logException(IllegalStateException("A valid email was required but was null or blank"))
        }
        // When the loaded consumer has an email, it takes precedence over the session email.
        val consumerEmail = loadedDisplayData.consumer?.emailAddress
        if (consumerEmail != null) {
            email = consumerEmail
        }
        // The location becomes a GeoPosition only when it is present; otherwise no position is
        // sent.
        return ContactDetails(
            details.name,
            email,
            details.phoneNumber,
            getSavedAddress()?.addressId ?: 0,
            getSavedAddress()?.addressName ?: "",
            getSavedAddress()?.line1 ?: "",
            getSavedAddress()?.line2 ?: "",
            getSavedAddress()?.line3 ?: "",
            getSavedAddress()?.line4 ?: "",
            getSavedAddress()?.city ?: "",
            getSavedAddress()?.zipCode ?: "",
            location?.let { GeoPosition(it.latitude, it.longitude) },
            details.serviceType
        )
    }

    private suspend fun updateBasketContactDetailsOrNull(
        details: CheckoutDetails,
        location: Location?,
        isValidatedLocation: Boolean = false
    ): UpdateContactDetailsResponse? {
        // mapFailure emits the error before the result is unwrapped, so callers only need to stop
        // on null.
        val result = checkoutRepository.updateContactDetails(
            getLocaleCountry(),
            getBasketId(),
            buildContactDetails(details, location)
        ).mapFailure { error ->
            if (isValidatedLocation) {
                logAddressGeocodeError(
                    validatedLocationLiveData.value?.peekContent() ?: ForwardGeocodingResult(),
                    error
                )
            }
            emit(geocodeErrorLiveData, error)
        }
        return when (result) {
            is Outcome.Failure -> null
            is Outcome.Success -> result.value
        }
    }

    // Sends the form's name and phone number together with the loaded consumer's email. The last
    // request argument is passed as null.
    private suspend fun updateConsumerOrNull(details: CheckoutDetails): ConsumerUpdate? {
        val request = ConsumerUpdateRequest(
            details.name,
            loadedDisplayData.consumer?.emailAddress,
            details.phoneNumber,
            null
        )
        return when (val result = updateConsumerUseCase(request)) {
            is Outcome.Failure -> {
                if (authStateProvider.isAuthenticated()) {
                    emit(consumerErrorLiveData, result.value)
                } else {
                    emit(eventLiveData, SingleLiveEvent(Unit))
                }
                null
            }
            is Outcome.Success -> {
                val update = result.value
                // A successful call may still carry field errors. These go to
                // validationErrorLiveData, and the caller stops on the null result.
                if (update.hasErrors()) {
                    emit(validationErrorLiveData, update)
                    null
                } else {
                    update
                }
            }
        }
    }

    // Requires a selected slot, because getMode() is dereferenced with !!. The slot time is sent
    // both raw and as an ISO instant; for example, time 0 formats as 1970-01-01T00:00:00Z.
    private suspend fun updateFulfilmentTimeSlotOrNull(): FulfilmentTimeSlotDomain? {
        val result = checkoutRepository.setFulfilmentTimeSlot(
            getTenant(),
            getBasketId(),
            getMode()!!.rawTime,
            DateTimeFormatter.ISO_INSTANT.format(Instant.ofEpochMilli(getMode()!!.time)),
            isAsapSelected()
        ).mapFailure { error -> emit(checkoutErrorLiveData, error) }
        return when (result) {
            is Outcome.Failure -> null
            is Outcome.Success -> result.value
        }
    }

    // installationId falls back to the text undefined. termsAndConditionsId goes through Kotlin's
    // nullable toString, which gives the text null when the consumer or the id is absent.
    private suspend fun createOrderOrNull(details: CheckoutDetails): CreateOrderDomain? {
        val request = CreateOrderDetails(
            details.basketId,
            details.orderNotes ?: "",
            networkConfig.userAgent,
            preferences.installationId ?: "undefined",
            appConfiguration.deviceModel,
            appConfiguration.deviceType,
            loadedDisplayData.consumer?.termsAndConditionsId.toString()
        )
        return when (val result = checkoutRepository.createOrder(request, isPreOrder())) {
            is Outcome.Failure -> {
                if (authStateProvider.isAuthenticated()) {
                    emit(orderLiveData, result.value)
                } else {
                    emit(eventLiveData, SingleLiveEvent(Unit))
                }
                null
            }
            is Outcome.Success -> result.value
        }
    }

    // Converts the repository result to Result2 and returns only the address list. A failure is
    // emitted and yields null.
    private suspend fun getAddressesOrNull(): List<ConsumerAddress>? {
        return when (val result = consumerRepository.getAddresses().toResult2()) {
            is Outcome.Failure -> {
                if (authStateProvider.isAuthenticated()) {
                    emit(addressesLiveData, result.value)
                } else {
                    emit(eventLiveData, SingleLiveEvent(Unit))
                }
                null
            }
            is Outcome.Success -> result.value.addresses
        }
    }

    private suspend fun getFulfilmentTimesOrNull(): ResponseGetFulfilmentTimeSlots? {
        val result = checkoutRepository.getFulfilmentTimeSlots(getBasketId())
            .mapFailure { error -> emit(loadErrorLiveData, error) }
        return when (result) {
            is Outcome.Failure -> null
            is Outcome.Success -> result.value
        }
    }

    private suspend fun getPaymentMethodsOrNull(consumer: Consumer?): List<PaymentOption>? {
        // The duration is sent as the decimal string of dispatcherData.selectedTime. A missing
        // consumer sends an empty id and email.
        val request = PaymentOptionsRequest(
            getBasketId(),
            getDurationMillis().toString(),
            consumer?.id ?: "",
            consumer?.emailAddress ?: "",
            getState()
        )
        val result = checkoutRepository.getPaymentOptions(request)
            .mapFailure { error -> emit(loadErrorLiveData, error) }
        return when (result) {
            is Outcome.Failure -> null
            is Outcome.Success -> result.value
        }
    }

    // The cast holds because every LiveData field here is constructed as MutableLiveData. setValue
    // must run on the main thread, which the viewModelScope dispatcher provides for coroutines
    // launched here.
    private fun <T> emit(liveData: LiveData<T>, value: T) {
        (liveData as MutableLiveData<T>).value = value
    }

    // Maps the geocoding provider to a tracking source, with Loqate split by accuracy. For
    // example, LOQATE with LOQATE_EDITED_ADDRESS gives LOQATE_FIND, and any other accuracy gives
    // LOQATE_GEOCODING.
    private fun getGeocodingSource(result: ForwardGeocodingResult): GeocodingSource =
        when (result.provider) {
            LocationProvider.LOQATE -> when (result.accuracy) {
                AddressAccuracy.LOQATE_EDITED_ADDRESS -> GeocodingSource.LOQATE_FIND
                else -> GeocodingSource.LOQATE_GEOCODING
            }
            LocationProvider.GOOGLE -> GeocodingSource.GOOGLE_GEOCODING
            LocationProvider.DEFAULT_MAP_LOCATION -> GeocodingSource.DEFAULT_MAP_LOCATION
            LocationProvider.UNKNOWN -> GeocodingSource.UNKNOWN
        }

    // UnknownError goes to the alert stream, and API, not-found and network errors go to the error
    // stream. Any other error is dropped.
    private fun postLocationStatus(error: GeolocationAccuracyError) {
        when (error) {
            GeolocationAccuracyError.UnknownError -> emit(locationAlertLiveData, error)
            is GeolocationAccuracyError.Api,
            GeolocationAccuracyError.NotFoundError,
            GeolocationAccuracyError.NetworkError -> emit(locationErrorLiveData, error)
            else -> Unit
        }
    }

    // Only ROOFTOP_ACCURACY filters the result. ANY and BEST_EFFORT take whatever location the
    // result holds.
    private fun pickLocation(accuracy: GeocodeAccuracy, result: ForwardGeocodingResult): Location? =
        if (accuracy == GeocodeAccuracy.ROOFTOP_ACCURACY) {
            if (result.accuracy == AddressAccuracy.GOOGLE_ROOFTOP) result.location else null
        } else {
            result.location
        }

    private fun isUkCountry(): Boolean = countryCode == Country.UK

    private fun isZenvoVo(): Boolean = checkoutType == CheckoutType.Web

    private fun isBestEffortWithoutLocation(location: Location?, accuracy: GeocodeAccuracy): Boolean =
        location == null && accuracy == GeocodeAccuracy.BEST_EFFORT

    // The map is shown only when all five conditions hold: map validation is on, the location is
    // missing or the address was modified, the basket is for delivery, the checkout is Web, and UK
    // map validation is on.
    private fun isLocationUsable(location: Location?): Boolean =
        nativeCheckoutFeatures.isMapValidationEnabled &&
            isLocationMissingOrAddressModified(location, getExcludedFields()) &&
            isSaved() &&
            isZenvoVo() &&
            nativeCheckoutFeatures.isUkMapValidation

    // Reads the emitted display data rather than loadedDisplayData, and is false before any
    // emission.
    private fun isAsapAvailable(): Boolean =
        displayDataLiveData.value?.fulfilmentTimeSlots?.firstIsAsap ?: false

    private fun getFirstTimeSlot(): DisplayFulfilmentTime? =
        displayDataLiveData.value?.fulfilmentTimeSlots?.times?.firstOrNull()

    // Measures the distance between the geocoded point and the user's map point. Either missing
    // point is replaced by LatLng(0.0, 0.0) before the calculator runs.
    private fun getDistanceMoved(): Int {
        val geocodedLocation = validatedLocationLiveData.value?.peekContent()?.location
        val from = geocodedLocation?.let { LatLng(it.latitude, it.longitude) } ?: LatLng(0.0, 0.0)
        val to = getLatLng()?.let { LatLng(it.latitude, it.longitude) } ?: LatLng(0.0, 0.0)
        return distanceMovedCalculatorUseCase(from, to)
    }

    private fun logMapShown() {
        mapTracker.logScreenView()
    }

    private fun logMapOpened(result: ForwardGeocodingResult) {
        mapTracker.logMapStart(MapTrackingData(getGeocodingSource(result), zoom = getMapZoom()))
    }

    // Submit, cancel and error logs share one shape: source, selection index, distance moved and
    // zoom.
    private fun logAddressConfirmed(result: ForwardGeocodingResult) {
        val data = MapTrackingData(getGeocodingSource(result), getSelectionIndex(), getDistanceMoved(), getMapZoom())
        mapTracker.logMapSubmit(data)
    }

    private fun updateLocationTimeSlot(result: ForwardGeocodingResult) {
        mapTracker.logMapCancel(
            MapTrackingData(getGeocodingSource(result), getSelectionIndex(), getDistanceMoved(), getMapZoom())
        )
    }

    private fun logAddressGeocodeError(result: ForwardGeocodingResult, error: ContactDetailsResult) {
        val source = getGeocodingSource(result)
        val count = getSelectionIndex()
        val distance = getDistanceMoved()
        val zoom = getMapZoom()
        // Turns the failure into a reason string. For example, an unhandled HTTP error with code
        // 500 becomes http_error_500.
        val reason = when (error) {
            is ContactDetailsResult.Empty -> "invalid_postcode"
            is ContactDetailsResult.UnhandledHttpError -> "http_error_" + error.code
            is ContactDetailsResult.UnhandledError -> "unhandled_error"
        }
        mapTracker.logMapError(MapTrackingData(source, count, distance, zoom, reason))
    }

    private fun logLocationOutsideCountry(result: ForwardGeocodingResult) {
        val data = MapTrackingData(
            getGeocodingSource(result),
            getSelectionIndex(),
            getDistanceMoved(),
            getMapZoom(),
            "location_outside_country"
        )
        mapTracker.logMapError(data)
    }

    // The same quality data goes to mapTracker here and to the checkout tracker in
    // logLocationScore.
    private fun logMapLocationQuality(result: ForwardGeocodingResult) {
        mapTracker.logGeocodingQuality(GeocodingQualityData(result.accuracy.toScore(), result.matchScore.score))
    }

    private fun logLocationScore(result: ForwardGeocodingResult) {
        nativeCheckoutEventLogger.logGeocodingQualityData(
            GeocodingQualityData(result.accuracy.toScore(), result.matchScore.score)
        )
    }

    // Logs a geocoding error to the checkout tracker. submitOrder calls it whenever
    // selected-address geocoding fails.
    private fun logCheckoutStarted() {
        nativeCheckoutEventLogger.logGeocodingError()
    }
}
