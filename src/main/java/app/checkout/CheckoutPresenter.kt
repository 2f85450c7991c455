/*
 * Drives a checkout screen by turning view events (field edits, address picks, payment choices,
 * Google Pay and geocoding results, API failures) into updates on a shared CheckoutModel, calls on
 * CheckoutView and analytics events. CheckoutFeatureFlags decide which sections appear and whether
 * a payment action runs. Payment actions pass through runPaymentAfterCheck, then submitPayment,
 * which builds CheckoutDetails from view and model values and hands them to model.submitOrder. The
 * returned CheckoutData comes back into submitOrder here, which routes it to the view by checkout
 * type. Errors end either in a view message plus a crash log line, or in a view call plus a
 * form-error event.
 */
package app.checkout

import app.checkout.analytics.CheckoutTracker
import app.checkout.payment.CheckoutContract
import app.checkout.model.ContactDetailsResult
import app.checkout.model.CheckoutResultCode
import app.checkout.model.CreateOrderError
import app.checkout.model.PaymentMethod
import app.checkout.tracking.CheckoutLogger
import app.checkout3.DisplayFulfilmentTimeSlots
import app.checkout3.CheckoutData
import app.checkout3.CheckoutDetails
import app.checkout3.CheckoutDisplayData
import app.checkout3.CheckoutType
import app.checkout3.GeocodeAccuracy
import app.result.Result2 as Result
import app.config.Country
import app.consumer.ConsumerUpdate
import app.consumer.findNameError
import app.consumer.findPhoneNumberError
import app.consumer.formatAddress
import app.consumer.isBadRequest
import app.consumer.isConflict
import app.consumer.isForbidden
import app.crashlog.CrashReporter
import app.network.errors.ApiError as GeolocationError
import app.livedata.SingleLiveEvent
import address2.ForwardGeocodingResult
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.PaymentData
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.Location
import googlepay.GooglePayHelper
import network.errors.ApiError

/**
 * Keeps no state of its own apart from model, so every branch reads the model, view and flags at
 * the moment it is called; countryCode is read only in showDisplayData.
 */
class CheckoutPresenter(
    private val view: CheckoutView,
    private val features: CheckoutFeatureFlags,
    private val crashLogger: CrashReporter,
    private val checkoutLogger: CheckoutLogger,
    private val googlePayButtonMonitor: GooglePayAvailabilityListener,
    private val googlePayPaymentsUtil: GooglePayHelper,
    private val geolocationRequirement: LocationAccuracyPolicy,
    private val nativeCheckoutEventLogger: CheckoutTracker,
    private val countryCode: Country,
    private val mapAddressToDisplay: AddressMapper
) {
    /**
     * Must be assigned before any method that reads it, or Kotlin throws
     * UninitializedPropertyAccessException; onFinish, onGooglePayStarted, onGooglePayError and the
     * address lookup callbacks do not touch it.
     */
    lateinit var model: CheckoutModel

    /**
     * The PayPal and Google branches use !! on the order id, the model mode and the payment data,
     * so a null there throws NullPointerException; any other checkout type falls to the empty
     * else.
     */
    fun submitOrder(data: CheckoutData) {
        when (data.getCheckoutType()) {
            CheckoutType.Web -> {
                // The marketing value may be null when consent capture does not apply; see
                // getMarketingOptInValue.
                view.updateVoucher(data.getOrderId(), data.getRedirectUrl(), getMarketingOptInValue())
            }
            CheckoutType.PayPal -> {
                // Casts the payment option to PaymentMethod.PayPal, which throws
                // ClassCastException for any other option; each missing saved-address part is sent
                // as an empty string.
                view.showOrderConfirmation(
                    data.getOrderId()!!,
                    model.getMode()!!.getTime(),
                    model.isValid(),
                    (data.getPaymentOption() as PaymentMethod.PayPal).getToken(),
                    model.getSavedAddress()?.getLine1() ?: "",
                    model.getSavedAddress()?.getLine2() ?: "",
                    model.getSavedAddress()?.getZipCode() ?: "",
                    model.getSavedAddress()?.getCity() ?: "",
                    view.getVoucherCode(),
                    view.getPostcode(),
                    getMarketingOptInValue()
                )
            }
            CheckoutType.Google -> {
                // The PaymentData used here is the one stored by onGooglePayResult before it
                // called submitPayment.
                view.submitPayment(
                    data.getOrderId()!!,
                    model.getMode()!!.getTime(),
                    model.isValid(),
                    data.getPaymentData()!!,
                    getMarketingOptInValue()
                )
            }
            else -> {}
        }
        // Runs after every branch, including the empty else, so form completion is logged even
        // when nothing is shown.
        nativeCheckoutEventLogger.logFormCompleted(model.getSelectedOptions(), model.getErrors())
    }

    fun onPaymentSuccess() {
        nativeCheckoutEventLogger.logUnauthorizedError(model.getDescription())
        view.hideAddressPicker()
    }

    fun onCashOrCardSelected() {
        model.setListener(app.checkout3.PaymentMethod.CashOrCard)
        nativeCheckoutEventLogger.logCashOrCardStart()
    }

    fun onWebPaymentClicked() {
        // runPaymentAfterCheck decides whether this lambda runs at all; the continue event is
        // logged only when it does.
        runPaymentAfterCheck(CheckoutType.Web) {
            submitPayment(CheckoutType.Web)
            nativeCheckoutEventLogger.logCashOrCardContinue()
        }
    }

    /**
     * Each branch updates the view and then logs a form-error event under its own fixed key;
     * StateError goes through handleCreateOrderError, which chooses the view call and key from the
     * result code.
     */
    fun onCreateOrderError(error: CreateOrderError) {
        when (error) {
            is CreateOrderError.StateError -> handleCreateOrderError(error)
            is CreateOrderError.UnhandledHttpError -> {
                view.setStepIndex(error.getCode())
                logErrorEvent("apiCreateOrderHttpError")
            }
            is CreateOrderError.UnhandledError -> {
                view.showError(error.getError().message)
                logErrorEvent("apiCreateOrderUnhandledError")
            }
        }
    }

    /**
     * Feature rules and sections are reapplied on every refresh; the order button, selection
     * clearing and the basket and details-screen events happen only on the first load.
     */
    fun refreshView(isInitialLoad: Boolean) {
        applyFeatureRules()
        showFeatureSections()
        if (isInitialLoad) {
            showOrderButton()
            clearSelection()
            nativeCheckoutEventLogger.logCompleteBasket(model.getDurationMillis(), model.getTotal())
            nativeCheckoutEventLogger.logUserDetailsScreen()
        }
    }

    /**
     * Customer details are applied before the basket summary and address warnings, so the
     * saved-address checks below see the address state left by applyCustomerDetails.
     */
    fun showDisplayData(displayData: CheckoutDisplayData) {
        applyCustomerDetails()
        showBasketSummary(displayData.getFulfilmentTimeSlots())
        applyMarketingOptIn(displayData.shouldCaptureMarketingConsent)
        showAddressWarnings(displayData.addresses)
        showCardPaymentOptions(displayData.paymentOptions)
        // With no saved address, the UK always clears the error; other countries clear it only
        // when getSavedAddress still returns an address even though isSaved is false.
        if (lacksSavedAddress()) {
            if (countryCode == Country.UK) {
                view.clearError()
            } else if (hasSelectedAddress()) {
                view.clearError()
            }
        }
        // Sections are reset before the PayPal, Google Pay and default payment options are shown
        // again.
        view.resetSections()
        showPayPalOption(displayData.paymentOptions)
        updateGooglePayOption(displayData.paymentOptions)
        showPaymentOption()
        view.showAlert()
        // Logged last, after every section has been drawn, with the payment options that were
        // offered.
        nativeCheckoutEventLogger.logCheckoutStarted(
            displayData.paymentOptions,
            model.getDurationMillis(),
            model.getTotal(),
            model.getDescription(),
            model.getSelectedOptions()
        )
    }

    /**
     * onBasketError, onOrderError and onLoadError all share renderViewState, so they behave the
     * same for the same ApiError.
     */
    fun onBasketError(error: ApiError) {
        renderViewState(error)
    }

    fun onOrderError(error: ApiError) {
        renderViewState(error)
    }

    /**
     * onGeneralError, onCheckoutError and onNetworkError all share handleError.
     */
    fun onGeneralError(error: Throwable) {
        handleError(error)
    }

    fun onCheckoutError(error: Throwable) {
        handleError(error)
    }

    fun onScreenPaused() {
        nativeCheckoutEventLogger.logDeliveryTimeOverview()
    }

    fun setSelectedIndex(index: Int) {
        model.setIndex(index)
    }

    fun onGeolocationNotFound() {
        // Reopens the address details with the saved address; both flags are passed as true here
        // and in onGeolocationStatusError.
        view.showAddressDetails(model.getSavedAddress(), true, true)
        logErrorEvent("apiGeolocationNotFound")
    }

    fun onGeolocationStatusError(error: GeolocationError) {
        checkoutLogger.logGeocodingError(error)
        view.showAddressDetails(model.getSavedAddress(), true, true)
        logErrorEvent("apiGeolocationStatusError")
    }

    fun onGeolocationUnhandledError(error: GeolocationError) {
        checkoutLogger.logGeocodingError(error)
        // Only the Api subtype supplies a message; any other GeolocationError passes null to
        // showError.
        view.showError((error as? GeolocationError.Api)?.message)
        logErrorEvent("apiGeolocationUnhandledError")
    }

    fun onGooglePaySelected() {
        model.setListener(app.checkout3.PaymentMethod.GooglePay)
        nativeCheckoutEventLogger.logGooglePayButtonStart()
    }

    fun onGooglePayStarted() {
        checkoutLogger.logPaymentType(CheckoutContract.PaymentMethod.GooglePay.name)
    }

    fun onGooglePayResult(data: PaymentData) {
        model.setPaymentData(data)
        checkoutLogger.logPaymentDataFetchedOk(CheckoutContract.PaymentMethod.GooglePay.name)
        submitPayment(CheckoutType.Google)
    }

    fun onGooglePayError(status: Status) {
        checkoutLogger.logPaymentDataFetchedError(
            CheckoutContract.PaymentMethod.GooglePay.name,
            status.statusMessage, status.statusCode.toString()
        )
    }

    fun onGooglePayResultCode(resultCode: Int) {
        // Result code 3 only hides the banner; any other code is stored and reopens the address picker
        if (resultCode == 3) {
            view.hideCheckoutBanner()
        } else {
            model.addDismissedIndex(resultCode)
            view.showAddressPicker()
        }
    }

    fun onFinish() {
        view.finish()
    }

    fun onRefresh() {
        clearSelection()
    }

    fun onPayPalAddressSelected() {
        nativeCheckoutEventLogger.logAddressOverview()
        // The first argument is true for every accuracy other than GeocodeAccuracy.DISABLED.
        view.updateSelectedAddress(
            geolocationRequirement.resolveAccuracy(model) != GeocodeAccuracy.DISABLED,
            model.getConsumerAddress()
        )
        nativeCheckoutEventLogger.logFormFieldsFilled(model.getSelectedOptions(), model.getErrors())
    }

    fun onAddressSelected(address: ConsumerAddress) {
        // The geocoded location is cleared only when the chosen address differs from the saved one
        // by equals, so reselecting the saved address keeps its location.
        if (address != model.getSavedAddress()) {
            model.setLocation(null)
        }
        model.setDeliveryAddress(address)
        // On success the label becomes the title and "address" is added to the errors collection;
        // on failure handleAddressFieldError blanks the title and logs the missing fields.
        when (val mapResult = mapAddressToDisplay.validateAddress(address)) {
            is Result.Success -> {
                val addressLabel = mapResult.value
                view.showTotal()
                model.getErrors().add("address")
                view.setTitle(addressLabel)
            }
            is Result.Failure -> {
                handleAddressFieldError(mapResult.error)
            }
        }
        // The alert is shown after both outcomes.
        view.showAlert()
    }

    fun setMarketingOptIn(isChecked: Boolean) {
        // Adds the key when checked and removes it when unchecked, so toggling twice leaves the
        // collection as it was.
        if (isChecked) {
            model.getErrors().add("marketingOptIn")
        } else {
            model.getErrors().remove("marketingOptIn")
        }
    }

    fun onNameChanged(name: String) {
        model.setNote(name)
        model.getErrors().add("name")
    }

    fun trackNameFocus() {
        nativeCheckoutEventLogger.logNameOverview()
    }

    fun onNameClicked() {
        view.showPromo()
        nativeCheckoutEventLogger.logNameClear()
        model.getErrors().add("name")
    }

    fun onNoteChanged(note: String) {
        // Compares the note length with model.getVersion(); with a limit of 200, a 201-character
        // note shows the item count and records nothing, while a 200-character note shows delivery
        // options and adds "note".
        if (note.length > model.getVersion()) {
            view.showItemCount(model.getVersion())
        } else {
            view.showDeliveryOptions()
            model.getErrors().add("note")
        }
    }

    fun trackNoteFocus() {
        nativeCheckoutEventLogger.logNoteOverview()
    }

    fun onNoteClicked() {
        view.hideTotal()
        nativeCheckoutEventLogger.logNoteClear()
        model.getErrors().add("note")
    }

    fun retrySelectedPayment() {
        // Web and PayPal are resubmitted at once, while Google only calls showDeliveryFee with the
        // total, as onGooglePayAction does; any other type returns without doing anything.
        when (model.getOrder()) {
            CheckoutType.Web, CheckoutType.PayPal -> submitPayment(model.getOrder())
            CheckoutType.Google -> view.showDeliveryFee(model.getTotal())
            else -> return
        }
    }

    fun onPayPalSelected() {
        model.setListener(app.checkout3.PaymentMethod.PayPal)
        nativeCheckoutEventLogger.logPaypalButtonStart()
    }

    fun onGooglePayAction() {
        // The lambda does not submit; submission happens later in onGooglePayResult, once
        // PaymentData arrives.
        runPaymentAfterCheck(CheckoutType.Google) {
            view.showDeliveryFee(model.getTotal())
            nativeCheckoutEventLogger.logGooglePayFormStart()
        }
    }

    fun onPayPalAction() {
        runPaymentAfterCheck(CheckoutType.PayPal) {
            submitPayment(CheckoutType.PayPal)
            nativeCheckoutEventLogger.logPaypalFormStart()
        }
    }

    fun onPhoneChanged(phone: String) {
        model.setTitle(phone)
        model.getErrors().add("phone")
    }

    fun trackPhoneFocus() {
        nativeCheckoutEventLogger.logPhoneOverview()
    }

    fun onPhoneClicked() {
        view.showRetryButton()
        nativeCheckoutEventLogger.logPhoneClear()
        model.getErrors().add("phone")
    }

    fun onAddressLookupStarted() {
        view.showSummary()
    }

    fun onAddressLookupComplete() {
        view.showSummary()
    }

    fun onLocationResult(result: SingleLiveEvent<ForwardGeocodingResult>) {
        // Acts only when getContentIfNotHandled returns non-null; the geocoding result itself is
        // not read.
        if (result.getContentIfNotHandled() != null) {
            view.showSuccess()
            view.showAlert()
        }
    }

    fun onLocationFound(location: Location) {
        view.hideAlert()
        // The details are built in the same order as in submitPayment, so both calls carry
        // matching voucher, postcode, description, order id, state and accuracy.
        model.updateLocation(
            location,
            CheckoutDetails(
                view.getVoucherCode(),
                view.getPostcode(),
                model.getDescription(),
                view.getOrderId(),
                model.getState(),
                geolocationRequirement.resolveAccuracy(model)
            )
        )
    }

    fun onSavedAddressSelected() {
        // Reset and the timeout error happen only while the model reports visible; otherwise the
        // call does nothing.
        if (model.isVisible()) {
            model.reset()
            view.showTimeoutError()
        }
    }

    fun onClose() {
        clearSelection()
        nativeCheckoutEventLogger.logOverviewRetry()
    }

    fun onBasketUpdateError(error: ContactDetailsResult) {
        // Each case updates the view and logs its own key; an Empty result logs
        // "apiPostcodeNotCovered".
        when (error) {
            is ContactDetailsResult.Empty -> {
                view.hideSuccessBanner()
                view.requestFocus()
                logErrorEvent("apiPostcodeNotCovered")
            }
            is ContactDetailsResult.UnhandledHttpError -> {
                view.setStepIndex(error.getCode())
                logErrorEvent("apiBasketHttpError")
            }
            is ContactDetailsResult.UnhandledError -> {
                view.showError(error.getError().message)
                logErrorEvent("apiBasketOtherError")
            }
        }
    }

    fun onLoadError(error: ApiError) {
        renderViewState(error)
    }

    fun onContactValidationError(error: ConsumerUpdate) {
        // The name and phone checks are independent, so a bad-request name error and one phone
        // error can both be shown in the same call.
        val nameError = error.findNameError()
        if (nameError?.isBadRequest() == true) {
            view.showCardForm()
            logErrorEvent("apiNameValidationError")
        }
        val phoneError = error.findPhoneNumberError()
        // Phone errors are checked as bad request, then conflict, then forbidden, and only the
        // first match acts.
        when {
            phoneError?.isBadRequest() == true -> {
                view.showNoNetwork()
                logErrorEvent("apiPhoneValidationError")
            }
            phoneError?.isConflict() == true -> {
                view.showPaymentSheet()
                logErrorEvent("apiPhoneDuplicateError")
            }
            phoneError?.isForbidden() == true -> {
                view.resetForm()
                logErrorEvent("apiPhoneChangeForbiddenError")
            }
        }
        // Runs whether or not any error matched.
        view.showRefundInfo()
    }

    fun getMarketingOptInValue(): Boolean? {
        // Null unless the consent flag is on and model.isCancelled() is true; then it is the
        // inverse of view.isPaymentEnabled(), so a flag on, a cancelled model and enabled payment
        // give false.
        return when {
            features.isMarketingConsentEnabled() && model.isCancelled() -> !view.isPaymentEnabled()
            else -> null
        }
    }

    fun onNetworkError(error: Throwable) {
        handleError(error)
    }

    fun showPaymentOption() {
        // Any other provider leaves the view unchanged and logs nothing.
        when (model.getProvider()) {
            app.checkout3.PaymentMethod.CashOrCard -> {
                view.showCashOrCardPayment()
                nativeCheckoutEventLogger.logDefaultCashOrCardStart()
            }
            app.checkout3.PaymentMethod.GooglePay -> {
                view.showGooglePayOptionItem()
                nativeCheckoutEventLogger.logDefaultGooglePayStart()
            }
            app.checkout3.PaymentMethod.PayPal -> {
                view.showPayPalPayment()
                nativeCheckoutEventLogger.logDefaultPaypalStart()
            }
            else -> return
        }
    }

    fun onAddressUpdated(isResult: Boolean) {
        // The address and title are cleared only when isResult is true; the alert is shown either
        // way.
        if (isResult) {
            model.setDeliveryAddress(null)
            view.setTitle("")
        }
        view.showAlert()
    }

    fun onAddressCleared() {
        model.setDeliveryAddress(null)
        view.setTitle("")
        view.showAlert()
        // The key is added after the address is cleared, the same way onAddressSelected adds it
        // after a valid address.
        model.getErrors().add("address")
    }

    private fun renderViewState(error: ApiError) {
        // Every subtype gets its own view call, and the error's string form is then always sent to
        // the crash reporter.
        when (error) {
            is ApiError.HttpError -> {
                view.setStepIndex(error.getCode())
            }
            is ApiError.NetworkError -> {
                view.hideKeyboard()
            }
            is ApiError.UnsupportedEndpointError -> {
                view.showError(error.getMessage())
            }
            is ApiError.UnknownError -> {
                view.showError()
            }
        }
        crashLogger.logMessage(error.toString())
    }

    private fun logErrorEvent(key: String) {
        // Each error event carries the key together with the current selected options and errors
        // from the model.
        nativeCheckoutEventLogger.logFormError(key, model.getSelectedOptions(), model.getErrors())
    }

    private fun logSubmitEvent() {
        nativeCheckoutEventLogger.logFormFieldsAbandoned(model.getSelectedOptions(), model.getErrors())
    }

    private fun runPaymentAfterCheck(checkoutType: CheckoutType, onReady: () -> Unit) {
        // The abandon event is logged before any check, so it fires even when nothing proceeds.
        logSubmitEvent()
        // Without a pending order, only the inline errors for the view's selected ids are logged
        // and onReady never runs.
        if (view.hasPendingOrder()) {
            // When the model is ready and the UK consent flag is on, the type is stored and the
            // view navigates back instead of running onReady.
            if (model.isReady() && features.isUkMarketingConsent()) {
                model.setPaymentMethod(checkoutType)
                view.navigateBack()
            } else {
                onReady()
            }
        } else {
            nativeCheckoutEventLogger.logFormInlineErrors(view.getSelectedIds(), model.getSelectedOptions(), model.getErrors())
        }
    }

    private fun showAddressWarnings(addressList: List<ConsumerAddress>) {
        // Only the first matching condition acts: flag off or no saved address shows the picker;
        // otherwise option 0 is checked for an empty list and option 1 for a non-empty one.
        when {
            !features.isUkDeliveryNotes() -> view.showAddressPicker()
            lacksSavedAddress() -> view.showAddressPicker()
            addressList.isEmpty() && !model.hasOption(0) -> view.scrollToTop()
            addressList.isNotEmpty() && !model.hasOption(1) -> view.hideLoadingOverlay()
        }
    }

    private fun getAddressErrorFields(error: AddressValidationError): Set<String> {
        // MissingBoth yields two field keys and each other subtype one; these keys feed both the
        // tracker and the logger in handleAddressFieldError.
        return when (error) {
            is AddressValidationError.MissingBoth -> setOf("addressLine1", "addressCity")
            is AddressValidationError.MissingCity -> setOf("addressCity")
            is AddressValidationError.MissingLine1 -> setOf("addressLine1")
            is AddressValidationError.MissingOrInvalidZipcode -> setOf("addressPostcode")
        }
    }

    private fun showFeatureSections() {
        if (features.isDeliveryNotesEnabled()) {
            view.showRestaurantName(features.getDeliveryNotesText())
            view.showOrderNumber(features.getDeliveryNotesHint())
        }
    }

    private fun applyFeatureRules() {
        // Each check is independent, so several view calls can happen in one pass.
        if (!features.isUkCheckoutHideTime()) {
            view.hideSpinner()
        }
        if (!features.isUkDeliveryNotes()) {
            view.showAddressPicker()
        }
        if (!features.isUkOnly()) {
            view.showLoadingOverlay()
        }
        if (!features.isUkDeliveryBasket()) {
            view.hideRetryButton()
        }
        if (!features.isUkMapValidation()) {
            view.showKeyboardInput()
        }
        // Uses the same test that makes showCardPaymentOptions and updateGooglePayOption return
        // early, so card options stay cleared in that case.
        if (isBasketIncomplete()) {
            view.clearCardOptions()
        }
    }

    private fun applyCustomerDetails() {
        // A null phone or name is shown as an empty string; keys are added only for non-empty
        // values.
        view.showMessage(model.getPhone() ?: "")
        view.showToast(model.getName() ?: "")
        if (!model.getPhone().isNullOrEmpty()) {
            model.getSelectedOptions().add("name")
        }
        if (!model.getName().isNullOrEmpty()) {
            model.getSelectedOptions().add("phone")
        }
        // The saved address is validated the same way as in onAddressSelected, but success records
        // "address" in the selected options rather than the errors.
        if (model.isSaved()) {
            val saved = model.getSavedAddress()
            if (saved != null) {
                when (val result = mapAddressToDisplay.validateAddress(saved)) {
                    is Result.Success -> {
                        val addressLabel = result.value
                        model.getSelectedOptions().add("address")
                        view.showTotal()
                        view.setTitle(addressLabel)
                    }
                    is Result.Failure -> {
                        handleAddressFieldError(result.error)
                    }
                }
            }
        }
    }

    private fun showBasketSummary(summary: DisplayFulfilmentTimeSlots?) {
        // A null summary hides the retry button; an empty slot list shows the terms; otherwise the
        // slots are shown with the mode time, or 0L when there is no mode.
        if (summary != null) {
            if (summary.getTimeSlots().isEmpty()) {
                view.showTerms()
            } else {
                val mode = model.getMode()
                view.showTimeSlot(summary, mode?.getTime() ?: 0L)
            }
        } else {
            view.hideRetryButton()
        }
    }

    private fun applyMarketingOptIn(shouldCaptureMarketingConsent: Boolean) {
        if (features.isMarketingConsentEnabled() && shouldCaptureMarketingConsent) {
            view.hidePaymentMethods()
            model.getSelectedOptions().add("marketingOptIn")
        }
    }

    private fun showCardPaymentOptions(paymentOptions: List<PaymentMethod>) {
        // Returns early when the basket is incomplete, leaving the card options as
        // applyFeatureRules set them.
        if (isBasketIncomplete()) {
            return
        }
        if (paymentOptions.hasCardOptions()) {
            view.showCardOptions()
        } else {
            view.clearCardOptions()
        }
    }

    private fun updateGooglePayOption(paymentOptions: List<PaymentMethod>) {
        if (isBasketIncomplete()) {
            return
        }
        // The view is attached to the monitor before either branch runs.
        googlePayButtonMonitor.setView(view)
        if (paymentOptions.hasCardOptions()) {
            view.hideAlert()
            view.showGooglePayOption(googlePayPaymentsUtil.isReadyToPay(), googlePayButtonMonitor)
        } else {
            googlePayButtonMonitor.hideGooglePayButton()
        }
    }

    private fun showPayPalOption(paymentOptions: List<PaymentMethod>) {
        // The PayPal button appears only when the flag is on and the options include a
        // PaymentMethod.PayPal.
        if (features.isPayPalEnabled()) {
            if (paymentOptions.hasPayPalOptions()) {
                view.showPayPalButton()
                view.hidePayPalDetails()
                view.showPayPalLabel()
            }
        }
    }

    private fun handleAddressFieldError(error: AddressValidationError) {
        // The title is blanked, and the same field set goes to both the tracker and the logger,
        // along with the formatted address from the error.
        view.showAction(error)
        view.setTitle("")
        val fields = getAddressErrorFields(error)
        nativeCheckoutEventLogger.logFormInlineErrors(fields, model.getSelectedOptions(), model.getErrors())
        checkoutLogger.logAddressFieldsError(fields, formatAddress(error.getAddress()))
    }

    private fun handleCreateOrderError(error: CreateOrderError.StateError) {
        when (error.getState()) {
            CheckoutResultCode.InvalidContactDetails -> {
                view.showPaymentProgress()
                nativeCheckoutEventLogger.logInvalidContactError(model.getDescription())
                logErrorEvent("apiCreateOrderInvalidContactDetails")
            }
            CheckoutResultCode.PotentialDuplicate -> {
                view.hideEmptyState()
                nativeCheckoutEventLogger.logDuplicateOrderError(model.getDescription())
                logErrorEvent("apiCreateOrderPotentialDuplicate")
            }
            // These three basket codes share one handling that clears errors, finishes the screen
            // and logs an invalid-basket event.
            CheckoutResultCode.InvalidBasket,
            CheckoutResultCode.BasketNotOrderable,
            CheckoutResultCode.BasketTooBig -> {
                view.clearErrors()
                view.finish()
                nativeCheckoutEventLogger.logInvalidBasketError(model.getDescription())
                logErrorEvent("apiCreateOrderInvalidBasket")
            }
            // Finishes the screen without logging any event.
            CheckoutResultCode.RestaurantTempOffline -> {
                view.hideDialog()
                view.finish()
            }
            else -> {
                // Any other state is passed to the view and logged as unhandled.
                view.showOrderDetails(error.getState())
                nativeCheckoutEventLogger.logUnknownOrderError(model.getDescription())
                logErrorEvent("apiCreateOrderUnhandledError")
            }
        }
    }

    private fun List<PaymentMethod>.hasCardOptions(): Boolean {
        // True when the list holds any PaymentMethod.GooglePay entry; both the card options and
        // the Google Pay button depend on this result.
        return any { it is PaymentMethod.GooglePay }
    }

    private fun List<PaymentMethod>.hasPayPalOptions(): Boolean {
        return any { it is PaymentMethod.PayPal }
    }

    private fun submitPayment(checkoutType: CheckoutType) {
        // The alert is hidden before the order is handed to the model; both events are logged
        // after submitOrder returns.
        view.hideAlert()
        model.submitOrder(
            checkoutType,
            CheckoutDetails(
                view.getVoucherCode(),
                view.getPostcode(),
                model.getDescription(),
                view.getOrderId(),
                model.getState(),
                geolocationRequirement.resolveAccuracy(model)
            )
        )
        nativeCheckoutEventLogger.logContinueCheckout()
        nativeCheckoutEventLogger.logCheckoutNote(view.getOrderId())
    }

    private fun lacksSavedAddress(): Boolean {
        return !model.isSaved()
    }

    private fun hasSelectedAddress(): Boolean {
        return model.getSavedAddress() != null
    }

    /**
     * Hides the alert before dismissing the model; this is used on first load, refresh and close.
     */
    private fun clearSelection() {
        view.hideAlert()
        model.dismiss()
    }

    private fun showOrderButton() {
        // With the flag off, only the empty state is shown; with it on, payment methods are shown
        // for a saved address and the basket otherwise.
        if (!features.isUkCheckoutSendLocation()) {
            view.showEmptyState()
        } else {
            when {
                model.isSaved() -> view.showPaymentMethods()
                !model.isSaved() -> view.showBasket()
            }
        }
    }

    private fun isBasketIncomplete(): Boolean {
        // True when either flag is off.
        return !features.isEnabledFlag() || !features.isUkAddressValidation()
    }

    private fun handleError(error: Throwable) {
        // The message may be null; the full error string goes to the crash reporter.
        view.showError(error.message)
        crashLogger.logMessage(error.toString())
    }

    companion object
}
