/*
 * Connects a checkout presenter to its view and to a NativeCheckoutViewModel. The presenter gets
 * the model first, then each view callback is routed to the presenter handler of the same name,
 * then each model LiveData stream is observed and passed to a presenter handler. Some streams
 * carry SingleLiveEvent values, which go through consumeGiven so their content reaches the
 * presenter only when getContentIfNotHandled returns it. All observers are tied to the given
 * lifecycle.
 */
package app.checkout

import androidx.lifecycle.Lifecycle
import checkout.NativeCheckoutViewModel
import app.checkout3.CheckoutData
import app.livedata.SingleLiveEvent
import app.network.errors.ApiError

/**
 * Runs body with the event's content only when getContentIfNotHandled returns non-null; on null
 * nothing is called.
 */
fun <T> SingleLiveEvent<out T>.consumeGiven(body: (T) -> Unit) {
    getContentIfNotHandled()?.let(body)
}

fun CheckoutPresenter.bindCheckoutViewModel(lifecycle: Lifecycle, view: CheckoutView, model: NativeCheckoutViewModel) {

    // Location alerts end here and call onGeolocationNotFound on the presenter; the error value
    // itself is not passed on.
    fun clearCheckoutState(p: CheckoutPresenter, error: ApiError) {
        p.onGeolocationNotFound()
    }

    // A completed-checkout event submits its CheckoutData as an order, through consumeGiven.
    fun observeDialogResult(p: CheckoutPresenter, result: SingleLiveEvent<CheckoutData>) {
        result.consumeGiven { p.submitOrder(it) }
    }

    // A close event is treated as payment success; Unit carries no data, so only the presence of
    // unhandled content matters.
    fun observeCloseSignal(p: CheckoutPresenter, result: SingleLiveEvent<Unit>) {
        result.consumeGiven { p.onPaymentSuccess() }
    }

    // The model is handed to the presenter before any listener or observer is registered.
    setModel(model)

    // Inside with(view), unqualified references such as ::onRetryLoadData resolve against the
    // implicit receivers, so the view's members are in scope together with the presenter's.
    with(view) {
        setOnContinueCheckoutButtonPressed(::onContinueCheckoutButtonPressed)
        setOnPayWithGoogleButtonPressed(::onPayWithGoogleButtonPressed)
        setOnPayWithPayPalButtonPressed(::onPayWithPayPalButtonPressed)
        setOnCashOrCardPaymentOptionPressed(::onCashOrCardPaymentOptionPressed)
        setOnGooglePayPaymentOptionPressed(::onGooglePayPaymentOptionPressed)
        setOnPayPalPaymentOptionPressed(::onPayPalPaymentOptionPressed)
        setOnFulfilmentTimeSelected(::onFulfilmentTimeSelected)
        setOnInlineNotificationDismissed(::onInlineNotificationDismissed)
        setOnRestaurantClosingDialogAccepted(::onRestaurantClosingDialogAccepted)
        setOnRestaurantClosingDialogDismissed(::onRestaurantClosingDialogDismissed)
        setOnRetryLoadData(::onRetryLoadData)
        setOnLoginSuccess(::onLoginSuccess)
        setOnLoginCanceled(::onLoginCanceled)
        setOnGooglePaymentDataFetched(::onGooglePaymentDataFetched)
        setOnGooglePaymentCanceled(::onGooglePaymentCanceled)
        setOnGooglePaymentError(::onGooglePaymentError)
        setOnOrderForLaterDialogAccepted(::onOrderForLaterDialogAccepted)
        // The label pins this reference to the presenter rather than to the view that with brings
        // into scope.
        setOnAddressSelected(this@bindCheckoutViewModel::onAddressSelected)
        setOnAddressBookCanceled(::onAddressBookCanceled)
        setOnAddressDeleted(::onAddressDeleted)
        setOnClearPhoneFieldButtonPressed(::onClearPhoneFieldButtonPressed)
        setOnClearNameFieldButtonPressed(::onClearNameFieldButtonPressed)
        setOnClearNotesFieldButtonPressed(::onClearNotesFieldButtonPressed)
        setOnAddressFieldPressed(::onAddressFieldPressed)
        setOnPhoneFieldFocused(::onPhoneFieldFocused)
        setOnNameFieldFocused(::onNameFieldFocused)
        setOnNotesFieldFocused(::onNotesFieldFocused)
        setOnNotesFieldChanged(::onNotesFieldChanged)
        setOnNameFieldChanged(::onNameFieldChanged)
        setOnPhoneFieldChanged(::onPhoneFieldChanged)
        setOnFulfilmentTimePressed(::onFulfilmentTimePressed)
        setOnMarketingConsentCheckboxCheckChanged(::onMarketingConsentCheckboxCheckChanged)
    }

    // The lambda { lifecycle } acts as the LifecycleOwner through SAM conversion, so each observer
    // follows the given lifecycle and is removed when it is destroyed.
    model.displayDataLiveData.observe({ lifecycle }) { showDisplayData(it) }

    model.loadErrorLiveData.observe({ lifecycle }) { onGeneralError(it) }

    model.checkoutErrorLiveData.observe({ lifecycle }) { onCheckoutError(it) }

    model.contactValidationErrorLiveData.observe({ lifecycle }) { onContactValidationError(it) }

    model.errorLiveData.observe({ lifecycle }) { onNetworkError(it) }

    model.eventLiveData.observe({ lifecycle }) { observeCloseSignal(this, it) }

    model.orderLiveData.observe({ lifecycle }) { onCreateOrderError(it) }

    model.consumerLiveData.observe({ lifecycle }) { onOrderError(it) }

    model.locationWarningLiveData.observe({ lifecycle }) { onLocationWarning(it) }

    model.addressesLiveData.observe({ lifecycle }) { onBasketError(it) }

    model.geocodeErrorLiveData.observe({ lifecycle }) { onBasketUpdateError(it) }

    // Routed through the local clearCheckoutState helper rather than straight to a presenter
    // method.
    model.locationAlertLiveData.observe({ lifecycle }) { clearCheckoutState(this, it) }

    model.validatedLocationLiveData.observe({ lifecycle }) { onLocationResult(it) }

    model.consumerErrorLiveData.observe({ lifecycle }) { onLoadError(it) }

    // Each stream here emits a SingleLiveEvent, which observeDialogResult unwraps before
    // submitting.
    model.completedCheckoutLiveData.observe({ lifecycle }) { observeDialogResult(this, it) }

    model.locationErrorLiveData.observe({ lifecycle }) { onGeolocationUnhandledError(it) }
}
