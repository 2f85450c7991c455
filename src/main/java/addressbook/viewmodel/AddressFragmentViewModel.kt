/*
 * Lets an address screen add, edit or delete a consumer's address through ConsumerRepository, and
 * report the outcome through LiveData. Before saving, an address may first be forward-geocoded,
 * depending on AddressGeocodingState. An attempt counter and AddressLimitChecker cap the number of
 * geocoding tries, after which the address is saved anyway. screenState shows Searching while a
 * repository call runs. Results, UI modes and navigation go to separate observables, and tracking
 * events are sent along the way.
 */
package addressbook.viewmodel

import address3.AddressEffect
import address3.AddressEntry
import address3.AddressEntryMode
import address3.AddressGeocodingState
import address3.AddressLimitChecker
import address3.AddressLimitStatus
import address3.AddressResult
import address3.DisplayAddress
import address3.GeocodeResult
import app.addressbook.toAddressDestination
import addressbook.tracking.AddressScreenTracker
import addressbook.tracking.ScreenEvent
import app.addressbook.PickerState
import app.addressbook.ScreenState
import app.auth.util.identity
import app.address.toAddressDestination
import app.addressbook.toRoAddress as toNewAddressRequest
import app.addressbook.updateConsumerAddress
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.Result
import app.result.Result2
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.AddressAccuracy
import app.consumer.ConsumerAddNewAddress
import app.consumer.repository.ConsumerRepository
import app.config.Country
import address2.ForwardGeocodingResult
import factory.bot.GeolocationRepository
import kotlinx.coroutines.launch
import app.livedata.SingleLiveEvent
import app.crashlog.logDebug

/**
 * The class is also a () -> String that yields its log tag, so it can be passed as the tag owner
 * to logDebug.
 */
class AddressFragmentViewModel(
    private val consumerRepository: ConsumerRepository,
    private val addressScreenConfiguration: AddressGeocodingState,
    private val geolocationRepository: GeolocationRepository,
    private val countryCode: Country,
    private val checkMaxGeocodingAttemptsUseCase: AddressLimitChecker,
    private val addressScreenTracker: AddressScreenTracker
) : ViewModel(), () -> String {

    private val logTag: () -> String = { "AddressFragmentViewModel" }

    /**
     * Set to Idle in init and switched to Searching before each repository or geocoding call.
     */
    val screenState = MutableLiveData<PickerState>()
    val navigationEvent = MutableLiveData<ScreenState>()
    /**
     * Each post wraps its value in a new SingleLiveEvent, both here and in addressUiState.
     */
    val addressActionResult = MutableLiveData<SingleLiveEvent<AddressResult>>()
    val addressUiState = MutableLiveData<SingleLiveEvent<AddressEntryMode>>()

    /**
     * Kept as a mutable holder so coroutines launched from this instance all share one count for
     * the ViewModel's lifetime.
     */
    inner class GeocodeAttemptCounter {
        var count: Int = 0
    }

    // Geocoding requests made so far, checked against the maximum before each new attempt
    private val geocodeAttempts = GeocodeAttemptCounter()

    /**
     * Runs once per ViewModel instance, so Started is tracked once per instance, not once per UI
     * recreation.
     */
    init {
        screenState.value = PickerState.Idle
        postTrackingEvent(ScreenEvent.Started)
    }

    /**
     * Loading is shown only after the coroutine starts. The DisplayAddress is kept because the
     * success result is built from both the response and the entered fields.
     */
    private fun doAddNewAddress(displayAddress: DisplayAddress) {
        viewModelScope.launch {
            setLoadingState()
            val newAddressRequest = displayAddress.toNewAddressRequest()

            when (val result = consumerRepository.addNewAddress(newAddressRequest)) {
                is Result.Success -> emitAddressAdded(result.value, displayAddress)
                is Result.Failure -> emitSaveFailed()
            }
        }
    }

    /**
     * The add or update path is chosen from the screen's configured entry mode: Blank and
     * AddAndPrepopulate create a new address, and EditAddress updates the ConsumerAddress it
     * carries.
     */
    private fun saveAddress(displayAddress: DisplayAddress) {
        when (val addressEntry = addressScreenConfiguration.screenState) {
            is AddressEntry.AddAndPrepopulate, AddressEntry.Blank -> {
                doAddNewAddress(displayAddress)
            }
            is AddressEntry.EditAddress -> {
                doUpdateAddress(displayAddress, addressEntry.consumerAddress)
            }
        }
    }

    /**
     * The entered fields are merged into the existing ConsumerAddress, so data not on the form
     * comes from the stored record.
     */
    private fun doUpdateAddress(displayAddress: DisplayAddress, consumerAddress: ConsumerAddress) {
        viewModelScope.launch {
            setLoadingState()
            val updatedAddress = displayAddress.updateConsumerAddress(consumerAddress)

            when (val result = consumerRepository.updateAddress(updatedAddress)) {
                is Result.Success -> emitAddressUpdated(result.value)
                is Result.Failure -> emitSaveFailed()
            }
        }
    }

    /**
     * Clears loading first, so the manual-entry screen does not open with a spinner still showing.
     */
    private fun navigateToManualEntry() {
        setIdleState()
        postNavigationEvent(ScreenState.Shown)
    }

    private fun geocode(displayAddress: DisplayAddress, effect: AddressEffect) {
        viewModelScope.launch {
            // The current count is checked before it is incremented. For example, the first call
            // checks 0, and the count becomes 1 only once the request is about to run.
            when (checkMaxGeocodingAttemptsUseCase.checkLimit(geocodeAttempts.count)) {
                AddressLimitStatus.EXCEEDED -> {
                    // Once the limit is reached, the address is saved without further geocoding
                    // instead of being rejected.
                    logDebug(this@AddressFragmentViewModel) { "Max geolocation attempts exceeded. Saving address as last resort" }
                    saveAddress(displayAddress)
                }
                AddressLimitStatus.NOT_EXCEEDED -> {
                    setLoadingState()
                    // The count rises before the request, so a failed request still uses up an
                    // attempt.
                    geocodeAttempts.count++

                    when (val result = geolocationRepository.geocodeAddressFields(
                        displayAddress.line1, displayAddress.line2, displayAddress.line3, displayAddress.line4, displayAddress.postCode, displayAddress.city, countryCode)
                    ) {
                        is Result2.Success -> handleGeocodeResult(result.value, displayAddress, effect)
                        is Result2.Failure -> navigateToManualEntry()
                    }
                }
            }
        }
    }

    private fun emitAddressAdded(consumerAddNewAddress: ConsumerAddNewAddress, displayAddress: DisplayAddress) {
        postTrackingEvent(ScreenEvent.Success)
        postActionResult(AddressResult.OnResultAdd(consumerAddNewAddress.toAddressDestination(displayAddress)))
    }

    /**
     * After a failed save, the UI falls back by mode: add flows go to manual entry, and edit flows
     * go to suggestion entry.
     */
    private fun emitSaveFailed() {
        setIdleState()
        postTrackingEvent(ScreenEvent.ApiFailure)
        when (addressScreenConfiguration.screenState) {
            is AddressEntry.AddAndPrepopulate, AddressEntry.Blank -> {
                postUiState(AddressEntryMode.ManualEntry)
            }
            is AddressEntry.EditAddress -> {
                postUiState(AddressEntryMode.SuggestionEntry)
            }
        }
    }

    /**
     * A failed delete always returns the UI to postcode entry, whatever the entry mode.
     */
    private fun emitDeleteFailed() {
        setIdleState()
        postTrackingEvent(ScreenEvent.DeleteFailed)
        postUiState(AddressEntryMode.PostcodeEntry)
    }

    /**
     * Dismissed saves whatever the accuracy. Submitted saves only for the three listed accuracy
     * levels, and any other level sends the user to manual entry.
     */
    private fun handleGeocodeResult(result: ForwardGeocodingResult, displayAddress: DisplayAddress, effect: AddressEffect) {
        when (effect) {
            AddressEffect.Dismissed -> saveAddress(displayAddress)
            AddressEffect.Submitted -> {
                when (result.accuracy) {
                    AddressAccuracy.LOQATE_DELIVERY_POINT,
                    AddressAccuracy.LOQATE_PREMISE_BUILDING,
                    AddressAccuracy.GOOGLE_ROOFTOP -> saveAddress(displayAddress)
                    else -> navigateToManualEntry()
                }
            }
        }
    }

    private fun emitAddressUpdated(consumerAddress: ConsumerAddress) {
        postTrackingEvent(ScreenEvent.Success)
        postActionResult(AddressResult.OnResultUpdate(consumerAddress.toAddressDestination()))
    }

    /**
     * Assigns .value directly, so it must run on the main thread, as viewModelScope coroutines do
     * by default.
     */
    private fun postActionResult(result: AddressResult) {
        addressActionResult.value = SingleLiveEvent(result)
    }

    private fun postUiState(mode: AddressEntryMode) {
        addressUiState.value = SingleLiveEvent(mode)
    }

    private fun postNavigationEvent(state: ScreenState) {
        navigationEvent.value = state
    }

    private fun setIdleState() {
        screenState.value = PickerState.Idle
    }

    private fun setLoadingState() {
        screenState.value = PickerState.Searching
    }

    /**
     * Loading is set before the id check, so a null addressId throws inside the coroutine after
     * the spinner is already showing.
     */
    fun deleteAddress(consumerAddress: ConsumerAddress) {
        viewModelScope.launch {
            setLoadingState()

            val addressId = requireNotNull(consumerAddress.addressId) {
                "UK does not support deleting an address."
            }

            // A successful delete is reported as AddressResult.Cancelled, not as a separate delete
            // result.
            when (val result = consumerRepository.deleteAddress(addressId)) {
                is Result.Success -> {
                    postTrackingEvent(ScreenEvent.DeleteSucceeded)
                    postActionResult(AddressResult.Cancelled)
                }
                is Result.Failure -> emitDeleteFailed()
            }
        }
    }

    /**
     * Geocoding happens only when the configuration asks for it. Its accuracy value is passed on
     * as the AddressEffect that handleGeocodeResult branches on.
     */
    fun proceedToSaveAddress(displayAddress: DisplayAddress) {
        viewModelScope.launch {
            when (val action = addressScreenConfiguration.geocodingAction) {
                is GeocodeResult.Geocode -> geocode(displayAddress, action.accuracy)
                GeocodeResult.NotGeocoded -> saveAddress(displayAddress)
            }.identity()
        }
    }

    /**
     * Public, so the screen can send its own events through the same tracker.
     */
    fun postTrackingEvent(trackingEvent: ScreenEvent) {
        addressScreenTracker.track(trackingEvent)
    }

    /**
     * Satisfies the () -> String supertype by returning the fixed tag from logTag.
     */
    override fun invoke(): String = logTag()
}
