/*
 * Drives a location input screen: it keeps the current input as a Resource in locationState,
 * pushes postcode strings to postcodeEvents and emits navigation results for the search results
 * screen through navigationEvents. Input arrives from typed text, from a device-location lookup
 * that turns coordinates into a postcode, from validation of saved addresses, and from addresses
 * picked in another activity. Each path ends in a new locationState value, an error state, or a
 * call to navigateToSerp. The geoLookupPending and hasTyped flags are shared across these paths:
 * the first makes a resolved postcode navigate straight away, and the second decides which tracker
 * events a selection sends.
 */
package app.location2

import android.annotation.SuppressLint
import android.app.Activity
import address2.RecentSearch
import address2.hasBasicAddress
import address2.isEmptyAddress
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.accessibility.ScopedViewModel
import app.geo.SavedAddressRepository
import app.injection.context.GetPostcodeUseCase
import app.injection.context.GpsDisabledException
import app.injection.context.NoPermissionException
import app.injection.context.UnknownLocationException
import app.injection.context.UserLocationProvider
import app.injection.context.searchLocationType
import app.livedata.SingleLiveData
import app.livedata.SingleLiveEvent
import app.coroutines.DispatcherProvider
import app.location.homeinput.HomeInputConfig
import app.location.search.ValidationResult
import app.location4.LocationSearchAddressHelper
import app.result.Result2
import com.renvalio.location.AddressSource
import com.renvalio.location.LocationFinder
import com.renvalio.location.ui.searchbox.LocationErrorType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import resource.Resource
import resource.success
import ui.autocomplete.SourceChecker
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * geoLookupEnabled only controls whether a running lookup can be cancelled; a lookup starts
 * whatever its value. Because init runs during construction, the selected address is read from the
 * repository when the view model is created.
 */
open class LocationViewModel(
    private val locationService: UserLocationProvider,
    private val getPostcodeUseCase: GetPostcodeUseCase,
    private val recentSearchManager: SavedAddressRepository,
    private val sourceChecker: SourceChecker,
    private val tracker: AddressEventTracker,
    private val coroutineContexts: DispatcherProvider,
    private val locationInputConfiguration: HomeInputConfig,
    private val locationSearchAddressFeatureHandler: LocationSearchAddressHelper,
    private val geoLookupEnabled: Boolean
) : ScopedViewModel() {

    val navigationEvents = SingleLiveData<SerpNavigationResult>()
    /**
     * Holds loading, success or error for the input field, and starts with the selected saved
     * address or an empty input.
     */
    val locationState =
        MutableLiveData<Resource<LocationInputData, LocationErrorType>>()

    /**
     * Each postcode is wrapped in a SingleLiveEvent so an observer handles it once, and only the
     * read-only view below is public.
     */
    private val mutablePostcodeEvents =
        MutableLiveData<SingleLiveEvent<String>>()
    val postcodeEvents: LiveData<SingleLiveEvent<String>>
        get() = mutablePostcodeEvents
    /**
     * Last text passed to onSearchTextChanged; onTextEdited clears it when the edited text is no
     * longer contained in it.
     */
    private var searchQuery: String? = null
    /**
     * Receives lookup errors that map to no specific LocationErrorType; no replay is configured,
     * so an error emitted with no subscriber is not kept.
     */
    val errorFlow = MutableSharedFlow<Throwable>()

    /**
     * While true, a resolved postcode is selected and navigated to at once instead of being sent
     * as a postcode event.
     */
    private var geoLookupPending = false
    private var geoLookupJob: Job? = null
    /**
     * Stays false until the user types, a postcode resolves or a chosen address arrives;
     * trackLocationSelection uses it to pick "selected" over "saved" events.
     */
    private var hasTyped = false

    init {
        loadInitialLocation()
    }

    /**
     * A missing selected address and an empty one both give LocationInputData.empty(), so
     * locationState always has a value after this runs.
     */
    fun loadInitialLocation() {
        val selected = recentSearchManager.getSelectedAddress()
        locationState.value =
            selected?.takeIf { !it.isEmptyAddress() }
                ?.toSearchItem()
                ?.let {
                    success(it)
                } ?: success(LocationInputData.empty())
    }

    /**
     * On each repository answer, the current source picks the path: a saved source validates,
     * passing whether the address has a basic address, and a geo source navigates with the
     * address. Any other source does nothing.
     */
    open fun observeValidation(validationResult: ValidationResult) {
        recentSearchManager.observeAddresses { saved ->
            // The repository answers on a background thread; live data is set on the main thread.
            viewModelScope.launch {
            when {
                sourceChecker.isSavedSource() ->
                    onValidationResult(
                        validationResult,
                        saved?.hasBasicAddress() ?: false
                    )
                sourceChecker.isGeoSource() -> onLocationResolved(saved)
            }
            }
        }
    }

    /**
     * Returns early while locationState has no value. With location search enabled and no pending
     * lookup, the text is only emitted as a postcode event; otherwise it is stored as the selected
     * address and shown. Example: validation sets the pending flag, so a resolved postcode "AB1"
     * is selected, shown, and passed to navigateToSerp("AB1") after the flag is cleared.
     */
    private fun onSearchTextChanged(text: String) {
        locationState.value ?: return
        searchQuery = text
        if (locationSearchAddressFeatureHandler.isLocationSearchEnabled() && !geoLookupPending) {
            mutablePostcodeEvents.value = SingleLiveEvent(text)
        } else {
            recentSearchManager.selectAddress(text)
            locationState.value = Resource.success(LocationInputData.fromText(text))
        }
        // This event is tracked on every call, including postcodes that arrive through
        // onPostCodeSubmitted.
        tracker.trackValidGeolocateResult()
        hasTyped = true
        if (geoLookupPending) {
            geoLookupPending = false
            navigateToSerp(text)
        }
    }

    /**
     * Cancelling first keeps a late lookup result from overwriting the edit. searchQuery survives
     * while the edit is a substring of it: "AB12" followed by "AB1" keeps it, and "XY" drops it. A
     * null query stays null.
     */
    fun onTextEdited(text: String) {
        cancelGeoLookup()
        locationState.value = Resource.success(LocationInputData.fromText(text))
        if (searchQuery?.contains(text) == false) {
            searchQuery = null
        }
        hasTyped = true
    }

    /**
     * Returns without cancelling when geo lookup is disabled, so a job started in that state keeps
     * running.
     */
    private fun cancelGeoLookup() {
        if (!geoLookupEnabled) {
            return
        }

        geoLookupJob?.cancel()
    }

    /**
     * Shows loading, cancels any previous job and starts a new one. The user location is fetched,
     * its coordinates go to getPostcodeUseCase, and a postcode continues through
     * onSearchTextChanged; a failure at either step goes to handleGeoLookupFailure. Keeping the
     * job lets onTextEdited cancel it.
     */
    @SuppressLint("MissingPermission")
    fun onGeoLookupButtonClicked() {
        tracker.trackGeolocateRequest()
        locationState.value = Resource.loading()
        cancelGeoLookup()
        geoLookupJob = viewModelScope.launch {
            when (val locationResult = locationService.getUserLocation()) {
                is Result2.Success -> {
                    val geoLocation = locationResult.value
                    val postcodeResult = getPostcodeUseCase(
                        geoLocation.latitude,
                        geoLocation.longitude
                    )
                    when (postcodeResult) {
                        is Result2.Success -> onSearchTextChanged(postcodeResult.value)
                        is Result2.Failure -> handleGeoLookupFailure(postcodeResult.value)
                    }
                }
                is Result2.Failure -> handleGeoLookupFailure(locationResult.value)
            }
        }
    }

    /**
     * Sets the pending GeoLookup flag to [value].
     */
    fun setPendingGeoLookup(value: Boolean) {
        geoLookupPending = value
    }

    fun onLocationUnavailable() {
        tracker.trackLocationUnavailable()
    }

    fun onPostCodeSubmitted(postCode: String) {
        val selected = recentSearchManager.getSelectedAddress()
        // A null selected address never matches, so the postcode is submitted.
        if (selected?.postcode == postCode) {
            // Same postcode as the selected address: nothing to submit
            return
        }
        onSearchTextChanged(postCode)
    }

    /**
     * A null address only tracks a missing address. Otherwise the selection is tracked as a saved
     * address, and all its fields, including unconverted coordinates, go to navigation.
     */
    private fun onLocationResolved(recentSearch: RecentSearch?) {
        recentSearch?.let {
            trackLocationSelection(true)
            navigateToSerp(
                postcode = it.postcode,
                city = it.city,
                area = it.adminArea,
                street = it.street,
                building = it.streetNumberOrBuilding,
                latitude = it.latitude,
                longitude = it.longitude
            )
        } ?: tracker.trackAddressMissing()
    }

    /**
     * Clearing the pending flag stops later postcodes from navigating automatically. Known
     * exception types map to their own error states; any other error is first emitted on
     * errorFlow, which may suspend the job until collectors take it, and is then shown as
     * LOCATION_NOT_AVAILABLE.
     */
    private suspend fun handleGeoLookupFailure(error: Throwable) {
        tracker.trackGeolocateFailed()
        setPendingGeoLookup(false)

        when (error) {
            is LocationFinder.NotFoundException ->
                locationState.value = Resource.error(LocationErrorType.LOCATION_FAILED)
            is NoPermissionException ->
                locationState.value = Resource.error(LocationErrorType.LOCATION_RATIONALE)
            is GpsDisabledException ->
                locationState.value = Resource.error(LocationErrorType.LOCATION_DISABLED)
            is UnknownLocationException ->
                locationState.value = Resource.error(LocationErrorType.LOCATION_POOR_OR_TIMEOUT)
            else -> {
                errorFlow.emit(error)
                locationState.value = Resource.error(LocationErrorType.LOCATION_NOT_AVAILABLE)
            }
        }
    }

    /**
     * Checks run in this order. A valid result is saved, tracked, and navigated with its postcode
     * and extra; a missing address is only tracked. A result that is not ambiguous, with location
     * search disabled, marks a lookup pending and starts one, so the resolved postcode navigates
     * directly. Anything else is tracked as an invalid postcode.
     */
    open fun onValidationResult(validationResult: ValidationResult, isSaved: Boolean) {
        when {
            validationResult.isValid() -> {
                locationSearchAddressFeatureHandler.saveRecentSearch(recentSearchManager, validationResult)
                trackLocationSelection(isSaved)
                navigateToSerp(postcode = validationResult.postcode, inputExtra = validationResult.inputExtra)
            }
            validationResult.isAddressMissing() -> {
                tracker.trackAddressMissing()
            }
            !validationResult.isAmbiguous() && !locationSearchAddressFeatureHandler.isLocationSearchEnabled() -> {
                geoLookupPending = true
                onGeoLookupButtonClicked()
            }
            else ->
                tracker.trackErrorInvalidPostcode()
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int) {
        handleChosenAddress(requestCode, resultCode)
    }

    private fun handleChosenAddress(
        requestCode: Int,
        resultCode: Int
    ) {
        // 101: postcode search, 103: address search
        val isPostcodeSearch = requestCode == 101
        // Only RESULT_OK for these two request codes is handled. The recent search is read off the
        // main thread, shown and marked as typed, and it navigates only for a postcode search. A
        // null result changes nothing.
        val shouldHandleChosenAddress =
            (isPostcodeSearch || requestCode == 103)
                    && resultCode == Activity.RESULT_OK

        if (!shouldHandleChosenAddress) {
            return
        }

        launch {
            val result = recentSearchManager.fetchRecentSearch()

            result?.let {
                locationState.value = success(it.toSearchItem())
                hasTyped = true
                navigateToSerpIfNeeded(it, isPostcodeSearch)
            }
        }
    }

    override fun onCleared() {
        hasTyped = true
        super.onCleared()
    }

    private suspend fun SavedAddressRepository.fetchRecentSearch(): RecentSearch? =
        withContext(coroutineContexts.io) {
            // The callback becomes a suspend call that resumes with the first answer; a
            // continuation can resume only once, so the callback must answer a single time.
            suspendCoroutine { continuation ->
                observeAddresses { continuation.resume(it) }
            }
        }

    private fun navigateToSerpIfNeeded(recentSearch: RecentSearch, isPostcodeSearch: Boolean) {
        if (isPostcodeSearch) {
            // Coordinates pass through orZero here, while onLocationResolved passes them
            // unchanged.
            navigateToSerp(
                postcode = recentSearch.postcode,
                city = recentSearch.city,
                area = recentSearch.adminArea,
                street = recentSearch.street,
                building = recentSearch.streetNumberOrBuilding,
                latitude = recentSearch.latitude.orZero(),
                longitude = recentSearch.longitude.orZero()
            )
        }
    }

    /**
     * Every parameter is optional, so callers pass only what they have; missing coordinates
     * default to 0.0.
     */
    fun navigateToSerp(
        postcode: String? = null,
        city: String? = null,
        area: String? = null,
        street: String? = null,
        building: String? = null,
        latitude: Double = 0.0,
        longitude: Double = 0.0,
        inputExtra: String? = null
    ) {
        val result = createSerpNavigationResult(
            postcode,
            city,
            area,
            street,
            building,
            latitude,
            longitude,
            inputExtra
        )
        navigationEvents.value = result
    }

    /**
     * Open so a subclass can build a different result; a null postcode becomes an empty string,
     * and other nulls stay null.
     */
    open fun createSerpNavigationResult(
        postcode: String?,
        city: String?,
        area: String?,
        street: String?,
        building: String?,
        latitude: Double,
        longitude: Double,
        inputExtra: String?
    ): SerpNavigationResult =
        SerpNavigationResult(
            postcode = postcode ?: "",
            city = city,
            area = area,
            street = street,
            streetNumberOrBuilding = building,
            latitude = latitude,
            longitude = longitude,
            inputExtra = inputExtra
        )

    private fun Double.orZero(): Double {
        // Maps Double.MAX_VALUE to 0.0 and returns any other value, such as 51.5, unchanged.
        return if (this == Double.MAX_VALUE) 0.0 else this
    }

    private fun RecentSearch.toSearchItem() =
        when (sourceChecker.searchLocationType()) {
            AddressSource.GOOGLE_PLACES -> LocationInputData.fromFullAddress(
                postcode = postcode,
                city = city,
                street = street,
                streetNumberOrBuilding = streetNumberOrBuilding,
                addressFormatString = locationInputConfiguration.formatPattern.orEmpty()
            )
            AddressSource.POST_CODE ->
                locationSearchAddressFeatureHandler.buildAddress(
                    postCode = postcode,
                    city = city,
                    basicAddress1 = addressLine1,
                    basicAddress2 = addressLine2,
                    basicAddress3 = addressLine3,
                    format = locationInputConfiguration.formatPattern.orEmpty()
                )
        }

    /**
     * Sends one of four events: hasTyped chooses selected or saved, and isValidAddress chooses
     * address or postcode. Example: no typing with isValidAddress true sends
     * trackValidSavedAddress.
     */
    private fun trackLocationSelection(isValidAddress: Boolean) {
        if (hasTyped) {
            if (isValidAddress) {
                tracker.trackValidSelectedAddress()
            } else {
                tracker.trackValidSelectedPostcode()
            }
        } else {
            if (isValidAddress) {
                tracker.trackValidSavedAddress()
            } else {
                tracker.trackValidSavedPostcode()
            }
        }
    }
}
