/*
 * Runs the checkout customer-details screen. UI actions come in through handleUiEvent, and sheet,
 * address and payment results arrive through the listener callbacks; each one ends as a new value
 * on the viewState flow, the navigation flow, or both. The edited details, the basket id snapshot,
 * the geocoding attempt count, the client token and a loaded flag are SavedStateHandle-backed
 * properties, so a repeat load can rebind them instead of fetching again. A first load fetches
 * checkout details and addresses, resolves a location and publishes the mapped state. A later
 * payment action re-checks location and basket, submits the edited details, and navigates to the
 * chosen payment method only when the response reports no issues.
 */
package app.checkout.ui

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.SessionProvider
import app.auth.toUserDetails
import app.checkout.CheckoutFeatureFlags
import app.checkout.action.CheckoutAction
import app.checkout.action.CheckoutClosed
import app.checkout.action.CheckoutResumed
import app.checkout.action.CheckoutStarted
import app.checkout.action.ClearCustomerDetails
import app.checkout.action.ConfirmDetails
import app.checkout.action.ConfirmOrder
import app.checkout.action.ConsumerAddressSelected
import app.checkout.action.CustomerDetailsCleared
import app.checkout.action.CustomerDetailsDismissed
import app.checkout.action.CustomerDetailsRefreshed
import app.checkout.action.CustomerDetailsRetry
import app.checkout.action.CustomerDetailsSaved
import app.checkout.action.CustomerDetailsState
import app.checkout.action.CustomerDetailsSubmitted
import app.checkout.action.CustomerDetailsAction
import app.checkout.action.GoToAddressBook
import app.checkout.action.GoToCashCardPaymentEvent
import app.checkout.action.GoToGooglePayPaymentEvent
import app.checkout.action.GoToMenuEvent
import app.checkout.action.GoToPayPalPaymentEvent
import app.checkout.action.GooglePayPayment
import app.checkout.action.RetryCheckout
import app.checkout.action.SelectAddress
import app.checkout.action.ShowCustomerDetailsDone
import app.checkout.action.ShowCustomerDetailsLoading
import app.checkout.action.UpdateCustomerDetailField
import app.checkout.action.UpdateCustomerDetailMarketingOptIn
import app.checkout.action.UpdateCustomerOption
import app.checkout.tracking2.CheckoutTracker
import app.state3.Cache
import app.state3.Response2 as General
import app.state3.Geocoding
import app.state3.Status2 as Retryable
import app.checkout5.AddressResultHandler.AddressActionListener
import app.checkout5.SheetResultHandler.SheetListener
import app.checkout5.PaymentResultListener
import app.checkout.model.PaymentOptionsRequest
import app.checkout.payment.CheckoutContract
import app.checkout.tracking.CheckoutLogger
import app.config.Country
import network.errors.ApiError as AddressBookError
import app.consumer.repository.ConsumerRepository
import app.checkout3.GeocodeAccuracy
import app.network.errors.ApiError
import app.order.OrderType
import app.result.Result
import app.result.Result2
import result.ServiceResult
import app.viewmodel.ViewModelProperty
import basket.repository.BasketCache
import basket.repository.BasketRepository
import checkout.address.AddressSelector
import app.collections2.filterList
import checkout.customerdetails.mapper.DisplayCustomerDetailsErrorMapper
import checkout.customerdetails.mapper.DisplayCustomerDetailsMapper
import com.renvalio.checkout.ui.customerdetails.view.errors.ErrorCode
import app.checkout2.CheckoutState
import app.checkout2.DomainCheckoutDetails
import checkout.location.LocationResolutionUseCase
import checkout.repository.CheckoutRepository
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.renvalio.checkout.apicheckoutdetails.model.response.Issue
import com.renvalio.checkout.ui.customerdetails.model.DisplayCustomerDetails
import com.renvalio.checkout.ui.customerdetails.model.DisplayNote
import com.renvalio.checkout.ui.customerdetails.model.PaymentMethod
import app.checkout.tracking2.CheckoutTracker.CustomerDetailsField
import com.renvalio.checkout.ui.customerdetails.view.OptInStatus
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.dispatcher.CheckoutDispatcher
import com.renvalio.location.api.model.domain.Location
import googlepay.GooglePayHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The three listener interfaces route sheet, address-book and Google Pay results into the same two
 * flows. Apart from onSheetConfirmed, which starts a load, these callbacks only write state and
 * launch no coroutine of their own.
 */
class CustomerDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val basketRepository: BasketRepository,
    private val checkoutRepository: CheckoutRepository,
    private val consumerRepository: ConsumerRepository,
    private val displayCustomerDetailsMapper: DisplayCustomerDetailsMapper,
    private val dispatcherData: CheckoutDispatcher.DispatcherData,
    private val nativeCheckoutFeatures: CheckoutFeatureFlags,
    private val bestAddressPicker: AddressSelector,
    private val locationResolutionUseCase: LocationResolutionUseCase,
    private val googlePayPaymentsUtil: GooglePayHelper,
    private val displayCustomerDetailsErrorMapper: DisplayCustomerDetailsErrorMapper,
    private val authStateProvider: SessionProvider,
    private val customerDetailsEventLogger: CheckoutTracker,
    private val checkoutLogger: CheckoutLogger,
    private val basketCache: BasketCache,
    private val countryCode: Country
) : ViewModel(), SheetListener, AddressActionListener, PaymentResultListener {

    /**
     * Replaced as a whole through copy on every edit, never mutated in place, so each change is an
     * assignment through the ViewModelProperty delegate.
     */
    var displayCustomerDetails by ViewModelProperty(savedStateHandle, DisplayCustomerDetails())
    /**
     * Comma-separated product and deal ids captured when details are first mapped.
     * isBasketStillValid compares the live basket against it, and an empty value turns that check
     * off.
     */
    var currentBasketProductIds by ViewModelProperty(savedStateHandle, "")

    /**
     * Passed into each location use-case call and overwritten by the count it returns, so later
     * attempts continue from the stored number.
     */
    private var geocodingAttempts: Int by ViewModelProperty(savedStateHandle, 0)
    /**
     * Filled from the mapped details only when they carry a token, and handed only to the PayPal
     * navigation event.
     */
    private var braintreeClientToken: String by ViewModelProperty(savedStateHandle, "")
    /**
     * Becomes true after the first successful mapping; from then on loadCustomerDetails rebinds
     * the stored details and skips tracking and fetching.
     */
    private var savedStateBehaviour: Boolean by ViewModelProperty(savedStateHandle, false)

    /**
     * Starts in the loading state, so observers see progress before any load has run.
     */
    val mutableViewState =
        MutableStateFlow<CustomerDetailsState>(CustomerDetailsState.CustomerDetailsLoadingState)
    /**
     * Navigation is a StateFlow, so setting the same action twice in a row emits only once;
     * CheckoutResumed is the resting value that several callbacks reset to.
     */
    val mutableNavigation = MutableStateFlow<CheckoutAction>(CheckoutResumed)

    val viewState: StateFlow<CustomerDetailsState> = mutableViewState
    val navigation: StateFlow<CheckoutAction> = mutableNavigation

    /**
     * Read from dispatcherData on every access rather than cached.
     */
    val orderType: OrderType
        get() = dispatcherData.orderType

    /**
     * Changes only the stored details and publishes nothing to viewState.
     */
    private fun updateCustomerDetailsView(value: OptInStatus) {
        this.displayCustomerDetails = displayCustomerDetails.copy(
            optInStatus = value
        )
    }

    /**
     * Maps the payment method to its navigation event, publishes it, then reports the checkout as
     * resolved. GOOGLE_PAY needs non-null paymentData; within this class only the ConfirmDetails
     * branch passes GOOGLE_PAY, and it forwards the paymentData it carries.
     */
    private fun navigateToPaymentMethod(
        paymentMethod: PaymentMethod,
        orderId: String,
        customerDetails: DisplayCustomerDetails,
        paymentData: PaymentData?,
        braintreeClientToken: String
    ) {
        val nextAction = when (paymentMethod) {
            PaymentMethod.PAY_PAL ->
                GoToPayPalPaymentEvent(orderId, customerDetails, braintreeClientToken)
            PaymentMethod.CASH_CARD ->
                GoToCashCardPaymentEvent(orderId, customerDetails)
            PaymentMethod.GOOGLE_PAY ->
                GoToGooglePayPaymentEvent(orderId, customerDetails, paymentData!!)
        }
        mutableNavigation.value = nextAction
        customerDetailsEventLogger.reportCheckoutResolved()

    }

    /**
     * Turns fetched checkout details and the address book into the displayed state. With no
     * fulfilment times it publishes a ServerError and leaves the stored details and
     * savedStateBehaviour unchanged. Otherwise it snapshots basket ids, picks the best address and
     * its location, maps everything, stores the result and marks the load as done.
     */
    private suspend fun handleCustomerDetails(
        domainCheckoutDetails: DomainCheckoutDetails,
        selectableAddresses: List<ConsumerAddress>,
        event: CustomerDetailsAction
    ) {
        if (domainCheckoutDetails.fulfilmentTimes.isEmpty()) {
            mutableViewState.value =
                CustomerDetailsState.Error(listOf(General.ServerError), event)
        } else {
            // This snapshot is the baseline for the basket-changed check that runs before payment.
            currentBasketProductIds = getCurrentBasketProductIdsString()
            // pickBestAddress returns a pair, destructured here into the chosen address and its
            // location; both go to the mapper.
            val (bestAddress, location) =
                locationResolutionUseCase.pickBestAddress(
                    bestAddressPicker = bestAddressPicker,
                    addresses = selectableAddresses
                )

            // The current dateOfBirthAuthToken is passed as the default, so a token set before
            // this load carries over into the mapped details.
            val state = displayCustomerDetailsMapper.mapDomainDetailToCustomerDetailState(
                sessionProvider = authStateProvider,
                checkoutDetails = domainCheckoutDetails,
                selectedAddress = bestAddress,
                location = location,
                defaultDateOfBirthAuthToken = displayCustomerDetails.dateOfBirthAuthToken.orEmpty(),
                orderType = dispatcherData.orderType,
                shouldShowAsapBeforeTimeLabel = nativeCheckoutFeatures.isHideTimeOnAsap
            )
            // Requires the mapper to return CustomerDetailFetched here; any other subtype throws
            // ClassCastException at this cast.
            this.displayCustomerDetails =
                (state as CustomerDetailsState.CustomerDetailFetched).displayCustomerDetails

            // A null token keeps the previously saved one instead of clearing it.
            displayCustomerDetails.braintreeClientToken?.let { braintreeClientToken = it }
            mutableViewState.value = state
            // Set only after the state is published, so a load that stops earlier leaves it false
            // and the next dismissal fetches again.
            savedStateBehaviour = true
            customerDetailsEventLogger.trackCheckoutStarted(
                restaurantId = dispatcherData.selectedTime,
                basketTotal = dispatcherData.zoomLevel,
                basketId = dispatcherData.clientToken,
                payPalAvailable = domainCheckoutDetails.hasPayPalEnabled(),
                googlePayAvailable = domainCheckoutDetails.hasGooglePayEnabled()
            )
        }
    }

    /**
     * Runs the best-effort geocode. An error is logged only when it is NotFoundError and is never
     * shown to the user; a success applies the location. In both cases the result is true, so
     * best-effort resolution never blocks payment.
     */
    private suspend fun hasLocationForBestEffort(event: CustomerDetailsAction): Boolean {
        val (location, attempts, geocodingError) = locationResolutionUseCase.getVerifiedLocationIfRequired(
            geolocationAccuracies = listOf(GeocodeAccuracy.BEST_EFFORT),
            addressDetails = displayCustomerDetails,
            restaurantName = dispatcherData.userAddressPostcode,
            geocodeAttempts = geocodingAttempts,
            country = countryCode
        )
        if (geocodingError != null) {
            publishLocationCheckResult(geocodingError, event, false)
        } else {
            // geocodingError is null on this branch, so the rebuilt triple carries the location
            // and attempt count exactly as the use case returned them.
            applyLocationResolution(Triple(location, attempts, geocodingError))

        }
        return true
    }

    /**
     * Location is verified only for ShowCustomerDetailsLoading, the cash-or-card action;
     * ConfirmDetails and CustomerDetailsSaved go straight to the basket check. The basket check
     * runs for every event once location has passed.
     */
    private suspend fun hasValidCheckoutInformation(
        event: CustomerDetailsAction
    ): Boolean {
        if (event == ShowCustomerDetailsLoading && !hasVerifyCustomerLocation(event)) return false
        return isBasketStillValid(event)
    }

    /**
     * Returns true early when the validated-location flag is on and both stored coordinates are
     * non-zero. Otherwise the use case decides the required accuracy. ANY or ROOFTOP_ACCURACY runs
     * a strict geocode whose error is shown and fails the check; BEST_EFFORT and DISABLED do
     * nothing at this step. A location already stored then passes, and only when none exists does
     * the best-effort geocode run, which always returns true.
     */
    private suspend fun hasVerifyCustomerLocation(
        event: CustomerDetailsAction
    ): Boolean {
        // A coordinate of exactly 0.0 counts as unset. For example, latitude 51.5 with longitude
        // 0.0 skips this shortcut and falls through to geocoding.
        if (nativeCheckoutFeatures.isCheckoutSendValidatedLocationEnabled
            && displayCustomerDetails.location != null
            && displayCustomerDetails.location!!.latitude != 0.0
            && displayCustomerDetails.location!!.longitude != 0.0
        ) {
            return true
        }

        // Delivery is judged from the order type in the stored details, not from dispatcherData.
        val isDelivery = displayCustomerDetails.orderType == OrderType.DELIVERY
        when (
            locationResolutionUseCase.getGeolocationAccuracy(
                isDelivery,
                dispatcherData.userAddressPostcode,
                geocodingAttempts
            )
        ) {
            GeocodeAccuracy.BEST_EFFORT, GeocodeAccuracy.DISABLED -> {
                // best effort is evaluated later
            }
            GeocodeAccuracy.ANY, GeocodeAccuracy.ROOFTOP_ACCURACY -> {
                locationResolutionUseCase.getVerifiedLocationIfRequired(
                    geolocationAccuracies = listOf(GeocodeAccuracy.ANY, GeocodeAccuracy.ROOFTOP_ACCURACY),
                    addressDetails = displayCustomerDetails,
                    restaurantName = dispatcherData.userAddressPostcode,
                    geocodeAttempts = geocodingAttempts,
                    country = countryCode
                ).run {
                    // third is the geocoding error. It is published with displayError true, so the
                    // user sees it and the payment flow stops.
                    if (third != null) {
                        publishLocationCheckResult(third!!, event, true)
                        return false
                    }
                    // third is null here, so only the location and the attempt count are applied.
                    applyLocationResolution(Triple(first, second, third))
                }
            }
        }

        if (displayCustomerDetails.location != null) return true

        return hasLocationForBestEffort(event)
    }

    /**
     * True only when the country is AU, the session user has no date of birth (a null user counts
     * as empty through orEmpty), and filterList over the issues, using the date-of-birth-required
     * and age-verification-required predicate, yields true.
     */
    private fun isAustralianPostcodeMissing(details: DomainCheckoutDetails): Boolean {
        val customerDetailsState = authStateProvider.getAuthState().toUserDetails()?.userDateOfBirth.orEmpty()
        return (countryCode == Country.AU) && customerDetailsState.isEmpty() &&
            filterList(details.issues) {
                it.code == ErrorCode.DATE_OF_BIRTH_REQUIRED.name || it.code == ErrorCode.AGE_VERIFICATION_REQUIRED.name
        }
    }

    /**
     * The basket counts as changed when a current id is missing from the snapshot, so removing
     * items still passes. With snapshot "a, b, d", the current "a, d" passes, but "a, c" fails
     * because c is new. Ids are split on commas and trimmed, and if either string is empty the
     * check passes.
     */
    private suspend fun isBasketStillValid(
        event: CustomerDetailsAction
    ): Boolean {
        val updatedProductIds = getCurrentBasketProductIdsString()
        if (currentBasketProductIds.isNotEmpty()
            && updatedProductIds.isNotEmpty()
            && !currentBasketProductIds.split(",").map { it.trim() }
                .containsAll(updatedProductIds.split(",").map { it.trim() })) {
            showBasketChangedError(event)
            return false
        }
        return true
    }

    /**
     * On a repeat load (savedStateBehaviour true) it only rebinds the stored details, with no
     * tracking or network call. Otherwise it tracks basket completion and the screen view, then
     * fetches details with an empty customer id and email. A failure shows a mapped error, a
     * missing Australian date of birth shows the issues, and any other result fetches addresses
     * and hands everything to handleCustomerDetails.
     */
    private fun loadCustomerDetails(event: CustomerDetailsAction) {

        if (savedStateBehaviour) {
            mutableViewState.value = CustomerDetailsState.BindCustomerDetails(
                displayCustomerDetails
            )
        } else {

            customerDetailsEventLogger.trackBasketCompleted(
                dispatcherData.selectedTime, dispatcherData.zoomLevel
            )
            customerDetailsEventLogger.trackUserDetailsScreen()

            viewModelScope.launch {
                val request = PaymentOptionsRequest(
                    basketId = dispatcherData.clientToken,
                    restaurantId = dispatcherData.selectedTime.toString(),
                    customerId = "",
                    customerEmail = "",
                    serviceType = dispatcherData.orderType
                )

                when (val result = checkoutRepository.getCustomerDetails(request)) {
                    is Result2.Failure -> showCustomerDetailsError(result.error, event)
                    is Result2.Success -> {
                        // Returns before the address fetch, and handleCustomerDetails does not
                        // run, so savedStateBehaviour stays false and the next load fetches again.
                        if (isAustralianPostcodeMissing(result.data)) {
                            showCustomerDetailsIssues(result.data.issues, event)
                        } else {
                            val address = fetchAddresses()
                            handleCustomerDetails(result.data, address, event)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows loading, builds a payment data request priced from the formatted zoomLevel, and lets
     * AutoResolveHelper launch it from the activity. Nothing here handles the outcome; this class
     * reacts to it only through its PaymentResultListener overrides.
     */
    private fun startGooglePayRequest(activity: Activity, zoomLevel: Double) {
        mutableViewState.value = CustomerDetailsState.CustomerDetailsLoadingState
        val paymentDataRequest = googlePayPaymentsUtil.loadPaymentData(
            googlePayPaymentsUtil.formatPrice(zoomLevel)
        )
        // 2213 is the request code for the Google Pay result
        AutoResolveHelper.resolveTask(paymentDataRequest, activity, 2213)
    }

    /**
     * Used for CustomerDetailsRetry: resets the screen to loading and closes checkout.
     */
    private fun showInitialState() {
        this.mutableViewState.value = CustomerDetailsState.CustomerDetailsLoadingState
        this.mutableNavigation.value = CheckoutClosed
    }

    /**
     * Opens the address book with the current details converted to a consumer address, and passes
     * along whether a geocoding error should be shown there.
     */
    private fun navigateToReview(displayGeocodingError: Boolean) {
        this.mutableNavigation.value = GoToAddressBook(
            consumerAddress = displayCustomerDetailsMapper.toConsumerAddress(displayCustomerDetails),
            displayGeocodingError = displayGeocodingError
        )
        customerDetailsEventLogger.reportCheckoutFieldsView()
        customerDetailsEventLogger.trackAddressSelected()
    }

    /**
     * Requires the current state to be Error; any other state throws at the cast. Only errors
     * containing Retryable.Empty are retried: the state becomes loading when the failed event was
     * the CustomerDetailsDismissed load and idle otherwise, then that event is replayed through
     * handleUiEvent. Errors without Retryable.Empty leave the state unchanged.
     */
    private fun handleRetryAfterError() {
        val currentState = this.viewState.value as CustomerDetailsState.Error
        if (currentState.displayCustomerDetailsErrors.contains(Retryable.Empty)) {
            this.mutableViewState.value = if (currentState.customerDetailsUiEvent == CustomerDetailsDismissed) {
                CustomerDetailsState.CustomerDetailsLoadingState
            } else {
                CustomerDetailsState.CustomerDetailsIdleState
            }
            handleUiEvent(currentState.customerDetailsUiEvent)
        }
    }

    /**
     * Clears the basket cache before navigating to the menu; with no stored location, both
     * coordinates are sent as 0.0.
     */
    private fun navigateToLocationSettings() {
        basketCache.clear()
        this.mutableNavigation.value = GoToMenuEvent(
            restaurantSeoName = dispatcherData.userAddressCity,
            restaurantPostcode = dispatcherData.userName,
            latitude = this.displayCustomerDetails.location?.latitude ?: 0.0,
            longitude = this.displayCustomerDetails.location?.longitude ?: 0.0
        )
    }

    /**
     * A null location keeps the existing one, while the attempt count is always overwritten.
     */
    private fun applyLocationResolution(result: Triple<Location?, Int, ApiError?>) {
        result.first?.let {
            this.displayCustomerDetails = displayCustomerDetails.copy(location = it)
        }
        geocodingAttempts = result.second
    }

    /**
     * The triggering event is stored in the Error so that handleRetryAfterError can replay it
     * later.
     */
    private fun showCustomerDetailsError(
        domainError: CheckoutState,
        event: CustomerDetailsAction
    ) {
        mutableViewState.value = CustomerDetailsState.Error(
            displayCustomerDetailsErrors = displayCustomerDetailsErrorMapper.mapCheckoutState(domainError),
            customerDetailsUiEvent = event
        )
    }

    /**
     * Cache.Fresh is the only display error used when the basket has gained items since the
     * snapshot.
     */
    private fun showBasketChangedError(event: CustomerDetailsAction) {
        mutableViewState.value = CustomerDetailsState.Error(
            displayCustomerDetailsErrors = listOf(Cache.Fresh),
            customerDetailsUiEvent = event
        )
    }

    /**
     * A NotFoundError is logged even when display is off. When displayError is true, the state
     * becomes an Error holding Found for not-found, GeocodingApi with the message for Api errors,
     * and ZeroResults for every other error type.
     */
    private fun publishLocationCheckResult(
        geocodingError: ApiError,
        event: CustomerDetailsAction,
        displayError: Boolean
    ) {
        if (geocodingError is ApiError.NotFoundError) {
            checkoutLogger.logGeocodingError(geocodingError)
        }
        if (displayError) {
            mutableViewState.value = when (geocodingError) {
                is ApiError.NotFoundError -> CustomerDetailsState.Error(
                    displayCustomerDetailsErrors = listOf(
                        Geocoding.Found
                    ),
                    customerDetailsUiEvent = event
                )
                is ApiError.Api -> CustomerDetailsState.Error(
                    displayCustomerDetailsErrors = listOf(
                        Geocoding.GeocodingApi(geocodingError.message)
                    ),
                    customerDetailsUiEvent = event
                )
                else -> CustomerDetailsState.Error(
                    displayCustomerDetailsErrors = listOf(
                        Geocoding.ZeroResults
                    ),
                    customerDetailsUiEvent = event
                )
            }
        }
    }

    /**
     * Unlike the other Error states built in this class, this one also carries the basket id.
     */
    private fun showCustomerDetailsIssues(
        issues: List<Issue>,
        event: CustomerDetailsAction
    ) {
        mutableViewState.value = CustomerDetailsState.Error(
            displayCustomerDetailsErrors = displayCustomerDetailsErrorMapper.mapIssues(issues),
            customerDetailsUiEvent = event,
            basketId = dispatcherData.clientToken
        )
    }

    /**
     * Each of the three payment-start actions logs its own start event: Google Pay, PayPal for
     * CustomerDetailsSaved, and cash or card for ShowCustomerDetailsLoading. All three then share
     * the continue, note and missing-view tracking. notes[0] requires at least one note; an empty
     * list throws IndexOutOfBoundsException.
     */
    private fun trackCustomerDetailsEvent(
        event: CustomerDetailsAction
    ) {
        when (event) {
            is GooglePayPayment -> customerDetailsEventLogger.trackGooglePayStarted()
            is CustomerDetailsSaved -> customerDetailsEventLogger.trackPaypalStarted()
            is ShowCustomerDetailsLoading -> customerDetailsEventLogger.trackCashOrCardStarted()
            else -> Unit
        }
        customerDetailsEventLogger.trackContinueCheckout()
        customerDetailsEventLogger.trackCheckoutNote(
            displayCustomerDetails.notes[0].note
        )
        customerDetailsEventLogger.reportCheckoutMissingView()
    }

    /**
     * Submits the details including the date-of-birth token. A failure shows a mapped error. If
     * the response still lists a date-of-birth or age-verification issue, the issues are shown;
     * otherwise the screen goes to loading and navigation moves to CheckoutStarted.
     */
    private fun updateCheckoutDetailsAndGoToCustomerDetails(
        event: CustomerDetailsAction
    ) {
        viewModelScope.launch {
            val result = checkoutRepository.updateCustomerDetailsWithDateOfBirth(
                orderId = dispatcherData.clientToken,
                updateRequest = displayCustomerDetailsMapper.toCheckoutUpdate(displayCustomerDetails)
            )
            when (result) {
                is Result2.Failure -> showCustomerDetailsError(result.error, event)
                is Result2.Success -> {
                    // The match relies on Issue equality against a new Issue built from the code
                    // name alone.
                    if (result.data.issues.contains(Issue(ErrorCode.DATE_OF_BIRTH_REQUIRED.name))
                        || result.data.issues.contains(Issue(ErrorCode.AGE_VERIFICATION_REQUIRED.name))
                    ) {
                        showCustomerDetailsIssues(result.data.issues, event)
                    } else {
                        mutableViewState.value = CustomerDetailsState.CustomerDetailsLoadingState
                        mutableNavigation.value = CheckoutStarted
                    }
                }
            }
        }
    }

    /**
     * Runs validation first; a failed check has already published its own error, so the coroutine
     * just returns. It then submits the details and navigates to payment only when the response
     * has no issues at all; an issue with any code is shown instead.
     */
    private fun updateCheckoutDetailsAndGoToPayment(
        event: CustomerDetailsAction,
        paymentMethod: PaymentMethod,
        googlePaymentData: PaymentData?
    ) {
        viewModelScope.launch {
            if (!hasValidCheckoutInformation(
                    event
                )) return@launch
            when (
                val result = checkoutRepository.getOrderDetails(
                    orderId = dispatcherData.clientToken,
                    checkoutUpdateRequest = displayCustomerDetailsMapper.toCheckoutUpdate(
                        displayCustomerDetails
                    ),
                    isDobRequest = dispatcherData.isTimeAsap
                )) {
                is Result2.Failure -> showCustomerDetailsError(result.error, event)
                is Result2.Success -> {
                    if (result.data.issues.isEmpty()) {
                        // The order id comes from the response, not from the clientToken that was
                        // sent as the order id.
                        navigateToPaymentMethod(
                            paymentMethod,
                            result.data.orderId,
                            displayCustomerDetails,
                            googlePaymentData,
                            braintreeClientToken
                        )
                    } else {
                        showCustomerDetailsIssues(result.data.issues, event)
                    }
                }
            }
        }
    }

    /**
     * The mapper builds new details from the address and the current details; nothing is published
     * to viewState.
     */
    private fun applyConsumerAddress(
        address: ConsumerAddress
    ) {
        this.displayCustomerDetails =
            displayCustomerDetailsMapper.applySelectedAddress(address, displayCustomerDetails)
    }

    /**
     * The token is stored first because the update request is mapped from the stored details.
     */
    private fun updateCustomerDetailOption(
        event: CustomerDetailsAction,
        value: String
    ) {
        this.displayCustomerDetails = displayCustomerDetails.copy(
            dateOfBirthAuthToken = value
        )
        updateCheckoutDetailsAndGoToCustomerDetails(event)
    }

    /**
     * ADDRESS and MARKETING_OPT_IN return the details unchanged; those values change through
     * ConsumerAddressSelected and UpdateCustomerDetailMarketingOptIn instead. NOTE replaces every
     * existing note with a single DisplayNote built from "delivery" and the value.
     */
    private fun updateCustomerDetailField(field: CustomerDetailsField, value: String) {
        this.displayCustomerDetails = when (field) {
            CustomerDetailsField.FIRST_NAME -> displayCustomerDetails.copy(firstName = value)
            CustomerDetailsField.LAST_NAME -> displayCustomerDetails.copy(lastName = value)
            CustomerDetailsField.PHONE -> displayCustomerDetails.copy(phoneNumber = value)
            CustomerDetailsField.ADDRESS, CustomerDetailsField.MARKETING_OPT_IN -> displayCustomerDetails
            CustomerDetailsField.TABLE -> displayCustomerDetails.copy(table = value)
            CustomerDetailsField.NOTE -> displayCustomerDetails.copy(notes = listOf(DisplayNote("delivery", value)))
        }
    }

    /**
     * A failed fetch is logged with the HTTP error body, or a fixed message for other errors, and
     * yields an empty list, so the details still load with no saved addresses.
     */
    private suspend fun fetchAddresses(): List<ConsumerAddress> {
        return when (val addresses = consumerRepository.getAddresses()) {
            is Result.Failure -> {
                val error = addresses.reason
                checkoutLogger.logAddressBookError(
                    if (error is AddressBookError.HttpError) error.errorBody else "General Address Book Error"
                )
                emptyList()
            }
            is Result.Success -> addresses.value.addresses

        }
    }

    /**
     * joinToString uses its default ", " separator. Products p1, p2 and deal d1 give "p1, p2, d1";
     * with no products the result is just the deal ids, and a basket failure gives an empty
     * string, which turns the basket check off. With products but no deals the string ends in ",
     * ", which splits into an extra empty id on both sides of the comparison.
     */
    private suspend fun getCurrentBasketProductIdsString(): String {
        return when (val result = basketRepository.getBasket()) {
            is ServiceResult.Success -> {
                val productIds = result.data.basketSummary.products.joinToString { it.productId }
                val dealIds = result.data.basketSummary.deals.joinToString { it.productId }
                // product ids come first, deal ids are appended after them
                if (productIds.isNotEmpty()) {
                    String.format("%1s, %2s", productIds, dealIds)
                } else {
                    dealIds
                }
            }
            is ServiceResult.Failure -> ""
        }
    }

    /**
     * Single entry point for UI actions. Each branch edits the stored details without publishing,
     * sets navigation directly, or starts one of the load or submit flows.
     */
    fun handleUiEvent(customerDetailsUiEvent: CustomerDetailsAction) {
        when (customerDetailsUiEvent) {
            CustomerDetailsDismissed -> loadCustomerDetails(customerDetailsUiEvent)
            CustomerDetailsRetry -> showInitialState()
            ClearCustomerDetails -> mutableNavigation.value = ConfirmOrder
            is UpdateCustomerOption -> updateCustomerDetailOption(
                customerDetailsUiEvent,
                customerDetailsUiEvent.value
            )

            is SelectAddress -> navigateToReview(customerDetailsUiEvent.displayGeocodingError)
            is UpdateCustomerDetailField ->
                updateCustomerDetailField(
                    customerDetailsUiEvent.customerDetailsField,
                    customerDetailsUiEvent.value
                )
            is ConsumerAddressSelected -> applyConsumerAddress(customerDetailsUiEvent.consumerAddress)
            is UpdateCustomerDetailMarketingOptIn ->
                updateCustomerDetailsView(customerDetailsUiEvent.customerDetailsMarketingOptIn)
            CustomerDetailsSubmitted -> mutableNavigation.value = RetryCheckout
            CustomerDetailsRefreshed -> navigateToLocationSettings()
            ShowCustomerDetailsDone -> mutableNavigation.value = CheckoutResumed
            // Replays the event stored in the current Error state.
            CustomerDetailsCleared -> handleRetryAfterError()
            is ConfirmDetails -> {
                // Logged as soon as Google Pay data arrives, before validation and submission,
                // which can still fail.
                checkoutLogger.logPaymentDataFetchedOk(CheckoutContract.PaymentMethod.GooglePay.name)
                updateCheckoutDetailsAndGoToPayment(
                    customerDetailsUiEvent,
                    PaymentMethod.GOOGLE_PAY,
                    customerDetailsUiEvent.paymentData
                )
            }
            is ShowCustomerDetailsLoading -> {
                // Cash or card is the only path that also verifies location inside the submit.
                trackCustomerDetailsEvent(customerDetailsUiEvent)
                updateCheckoutDetailsAndGoToPayment(
                    customerDetailsUiEvent, PaymentMethod.CASH_CARD, null
                )
            }
            is GooglePayPayment -> {
                trackCustomerDetailsEvent(customerDetailsUiEvent)
                // The activity must be non-null; the amount is taken from
                // dispatcherData.zoomLevel.
                startGooglePayRequest(customerDetailsUiEvent.activity!!, dispatcherData.zoomLevel)
            }
            is CustomerDetailsSaved -> {
                trackCustomerDetailsEvent(customerDetailsUiEvent)
                updateCheckoutDetailsAndGoToPayment(customerDetailsUiEvent, PaymentMethod.PAY_PAL, null)
            }
        }
    }

    /**
     * Leads to the same RetryCheckout navigation as CustomerDetailsSubmitted.
     */
    override fun onSheetDismissed() {
        mutableNavigation.value = RetryCheckout
    }

    /**
     * Loads with CustomerDetailsDismissed, so a retried failure from this load replays it starting
     * from the loading state.
     */
    override fun onSheetConfirmed() = loadCustomerDetails(CustomerDetailsDismissed)

    override fun onDeleteAddress() {
        mutableNavigation.value = CheckoutResumed
    }

    /**
     * selectable is ignored; both outcomes return navigation to CheckoutResumed.
     */
    override fun onNoSelectableAddress(selectable: Boolean) {
        mutableNavigation.value = CheckoutResumed
    }

    /**
     * Choosing the address already in the details does nothing. A different address is published
     * as AddressSelected and marked missing for tracking, but the stored details are not changed
     * here.
     */
    override fun onAddressSelected(address: ConsumerAddress) {
        if (address != this.displayCustomerDetails.consumerAddress) {
            this.mutableViewState.value = CustomerDetailsState.AddressSelected(address)
            this.mutableNavigation.value = CheckoutResumed
            this.customerDetailsEventLogger.markFieldMissing(CheckoutTracker.CustomerDetailsField.ADDRESS)
        }
    }

    /**
     * The data is only published to viewState; submitting it goes through a ConfirmDetails action.
     */
    override fun onPaymentSuccess(paymentData: PaymentData) {
        this.mutableViewState.value = CustomerDetailsState.PaymentDataFetched(paymentData)
    }

    /**
     * Logs the Google Pay type and moves the screen to CustomerDetailsErrorState.
     */
    override fun onPaymentCancelled() {
        checkoutLogger.logPaymentType(CheckoutContract.PaymentMethod.GooglePay.name)
        this.mutableViewState.value = CustomerDetailsState.CustomerDetailsErrorState
    }

    /**
     * Shows the status message and logs it together with the numeric status code converted to a
     * string.
     */
    override fun onPaymentError(status: Status) {
        this.mutableViewState.value = CustomerDetailsState.PaymentDataError(status.statusMessage)
        checkoutLogger.logPaymentDataFetchedError(
            CheckoutContract.PaymentMethod.GooglePay.name,
            status.statusMessage,
            status.statusCode.toString()
        )
    }

}
