/*
 * Gives the native checkout form a second set of names over the members of the checkout view
 * model, feature flags, view, presenter and data classes. Apart from one setter, every entry is a
 * one-line extension that passes its arguments straight to a single member and returns that
 * member's result, so nullability, side effects and threading are the target's own. The only write
 * is setModel, which replaces the presenter's model. Several form names land on the same member,
 * and a name's meaning here can differ from the target's name, so check the right-hand side before
 * relying on one.
 */
package app.checkout

import androidx.lifecycle.LiveData
import app.checkout.model.ContactDetailsResult
import app.checkout.model.CreateOrderError
import app.checkout.model.PaymentMethod
import app.checkout3.CheckoutData
import app.checkout3.CheckoutDisplayData
import app.checkout3.DisplayFulfilmentTime
import app.checkout3.DisplayFulfilmentTimeSlots
import app.consumer.ConsumerUpdate
import app.result.Result2
import checkout.NativeCheckoutViewModel
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import network.errors.ApiError
import app.consumer.formatAddress as formatConsumerAddress

/*
 * The names under which the native checkout form (CheckoutPresenter, CheckoutBindingsKt,
 * LocationAccuracyPolicy and NativeCheckoutView) reads its model, view, features and data, joined
 * to the members that stand in the tree, as presenter/NativePayModelNames does for native pay.
 */

/** The presenter's model is the screen's view model. */
typealias CheckoutModel = NativeCheckoutViewModel
/**
 * NativeCheckoutFeatures is the same type as CheckoutFeatureFlags, so the flag extensions below
 * apply to a value declared under either name without any conversion.
 */
typealias NativeCheckoutFeatures = CheckoutFeatureFlags
/**
 * AddressMapper is only another name for AddressValidator; code that asks for one receives the
 * other unchanged.
 */
typealias AddressMapper = AddressValidator

/* The model: the consumer's name is its note and the phone number its title (as NativeCheckoutViewModel loads them). */
internal fun CheckoutModel.getPhone(): String? = getNote()
internal fun CheckoutModel.getName(): String? = getTitle()
/**
 * The set is whatever getListener returns, handed over as the same object, so adding or removing
 * options here changes the set the model holds.
 */
internal fun CheckoutModel.getSelectedOptions(): MutableSet<String> = getListener()
/**
 * A cast never copies, so the caller gets the very object getExcludedFields returns and any change
 * made through it lands in that object.
 */
internal fun CheckoutModel.getErrors(): MutableSet<String> = getExcludedFields() as MutableSet<String>
internal fun CheckoutModel.getDescription(): String = getBasketId()
internal fun CheckoutModel.getTotal(): Double = getOrderTotal()
/**
 * The form's version number is the model's maximum note length; nothing else feeds it.
 */
internal fun CheckoutModel.getVersion(): Int = getMaxNoteLength()
internal fun CheckoutModel.getOrder() = getPendingCheckoutType()
internal fun CheckoutModel.getProvider() = getPaymentMethod()
internal fun CheckoutModel.isValid(): Boolean = isAsapSelected()
/**
 * This is a call, not a field read, so every isReady check runs clearSelectionPosition again and
 * returns its result.
 */
internal fun CheckoutModel.isReady(): Boolean = clearSelectionPosition()
internal fun CheckoutModel.isVisible(): Boolean = isDataLoaded()
internal fun CheckoutModel.isCancelled(): Boolean = isMarketingConsentRequired()
/**
 * The index is passed through unchanged; whether an option counts as present is decided by the
 * model's dismissed-index check.
 */
internal fun CheckoutModel.hasOption(index: Int): Boolean = isIndexDismissed(index)
/**
 * An extension property has no backing field, so count calls getRetryCount on every read and
 * always shows the current number.
 */
internal val CheckoutModel.count: Int get() = getRetryCount()
/**
 * A member function beats an extension, so isSaved() here resolves to the model's own function and
 * the getter does not call itself.
 */
internal val CheckoutModel.isSaved: Boolean get() = isSaved()
/**
 * Observers of this name and of validationErrorLiveData subscribe to the same LiveData and receive
 * the same ConsumerUpdate values.
 */
internal val CheckoutModel.contactValidationErrorLiveData: LiveData<ConsumerUpdate> get() = validationErrorLiveData

/**
 * Only the model reference changes here; anything the presenter already read from the previous
 * model is not reloaded by this call.
 */
internal fun CheckoutPresenter.setModel(model: CheckoutModel) {
    this.model = model
}

/* The features. */
internal fun CheckoutFeatureFlags.isEnabledFlag() = isEnabledFlag
/**
 * Each flag getter reads the property at call time, so a flag that changes inside
 * CheckoutFeatureFlags is seen on the next call.
 */
internal fun CheckoutFeatureFlags.isPayPalEnabled() = isPayPalEnabled
internal fun CheckoutFeatureFlags.isMarketingConsentEnabled() = isMarketingConsentEnabled
internal fun CheckoutFeatureFlags.isDeliveryNotesEnabled() = isDeliveryNotesEnabled
/**
 * The text and hint below come from the same flags object as isDeliveryNotesEnabled, so the form
 * can read them even when that flag is off.
 */
internal fun CheckoutFeatureFlags.getDeliveryNotesText() = deliveryNotesText
internal fun CheckoutFeatureFlags.getDeliveryNotesHint() = deliveryNotesHint
internal fun CheckoutFeatureFlags.isUkMarketingConsent() = isUkMarketingConsent
internal fun CheckoutFeatureFlags.isUkDeliveryNotes() = isUkDeliveryNotes
internal fun CheckoutFeatureFlags.isUkCheckoutHideTime() = isUkCheckoutHideTime
internal fun CheckoutFeatureFlags.isUkOnly() = isUkOnly
internal fun CheckoutFeatureFlags.isUkDeliveryBasket() = isUkDeliveryBasket
internal fun CheckoutFeatureFlags.isUkMapValidation() = isUkMapValidation
internal fun CheckoutFeatureFlags.isUkAddressValidation() = isUkAddressValidation
internal fun CheckoutFeatureFlags.isUkCheckoutSendLocation() = isUkCheckoutSendLocation

/* The view, as the presenter names it. */
internal fun CheckoutView.showCashOrCardPayment() = selectCashCardOption()
/**
 * Several presenter names share one view member: showPayPalLabel and showCardOptions both call
 * hideContent, so the view cannot tell them apart.
 */
internal fun CheckoutView.showPayPalPayment() = selectPaypalOption()
internal fun CheckoutView.showGooglePayOptionItem() = showEmpty()
/**
 * The availability task and its listener go to the view unchanged; handlePaymentTask is what reads
 * the task's Boolean result.
 */
internal fun CheckoutView.showGooglePayOption(task: Task<Boolean>, listener: GooglePayAvailabilityListener) = handlePaymentTask(task, listener)
internal fun CheckoutView.showPayPalButton() = showContent()
internal fun CheckoutView.hidePayPalDetails() = showLoading()
internal fun CheckoutView.showPayPalLabel() = hideContent()
internal fun CheckoutView.showCardOptions() = hideContent()
internal fun CheckoutView.clearCardOptions() = showRetryDialog()
internal fun CheckoutView.resetSections() = hideRetryDialog()

/* The view's controls, as CheckoutBindingsKt names them. */
internal fun CheckoutView.setOnContinueCheckoutButtonPressed(listener: () -> Unit) = setOnRetry(listener)
/**
 * Each registration hands the caller's lambda itself to the view member, so the view invokes
 * exactly the function the bindings supplied.
 */
internal fun CheckoutView.setOnPayWithGoogleButtonPressed(listener: () -> Unit) = setOnBack(listener)
internal fun CheckoutView.setOnPayWithPayPalButtonPressed(listener: () -> Unit) = setOnPlaceOrder(listener)
internal fun CheckoutView.setOnCashOrCardPaymentOptionPressed(listener: () -> Unit) = setOnFetched(listener)
internal fun CheckoutView.setOnGooglePayPaymentOptionPressed(listener: () -> Unit) = setOnAction(listener)
internal fun CheckoutView.setOnPayPalPaymentOptionPressed(listener: () -> Unit) = setOnDismiss(listener)
/**
 * The listener receives the position of the chosen fulfilment time as an Int.
 */
internal fun CheckoutView.setOnFulfilmentTimeSelected(listener: (Int) -> Unit) = setOnItemSelected(listener)
internal fun CheckoutView.setOnInlineNotificationDismissed(listener: (Int) -> Unit) = setOnQuantityChanged(listener)
internal fun CheckoutView.setOnRestaurantClosingDialogAccepted(listener: () -> Unit) = setOnDone(listener)
internal fun CheckoutView.setOnRestaurantClosingDialogDismissed(listener: () -> Unit) = setOnSubmit(listener)
internal fun CheckoutView.setOnRetryLoadData(listener: () -> Unit) = setOnPaymentResult(listener)
internal fun CheckoutView.setOnLoginSuccess(listener: () -> Unit) = setOnLoaded(listener)
internal fun CheckoutView.setOnLoginCanceled(listener: () -> Unit) = setOnCancelled(listener)
/**
 * The listener receives the Google Pay wallet's PaymentData as delivered by the view.
 */
internal fun CheckoutView.setOnGooglePaymentDataFetched(listener: (PaymentData) -> Unit) = setOnPaymentData(listener)
internal fun CheckoutView.setOnGooglePaymentCanceled(listener: () -> Unit) = setOnRefresh(listener)
/**
 * Errors arrive as the Play services Status the view reports.
 */
internal fun CheckoutView.setOnGooglePaymentError(listener: (Status) -> Unit) = setOnGooglePayResult(listener)
internal fun CheckoutView.setOnOrderForLaterDialogAccepted(listener: () -> Unit) = setOnContinue(listener)
/**
 * The Boolean is the same value onAddressBookCanceled later passes on as hasNoSelectableAddress.
 */
internal fun CheckoutView.setOnAddressBookCanceled(listener: (Boolean) -> Unit) = setOnOptInChanged(listener)
internal fun CheckoutView.setOnAddressDeleted(listener: () -> Unit) = setOnSelected(listener)
internal fun CheckoutView.setOnClearPhoneFieldButtonPressed(listener: () -> Unit) = setOnNext(listener)
internal fun CheckoutView.setOnClearNameFieldButtonPressed(listener: () -> Unit) = setOnAccepted(listener)
internal fun CheckoutView.setOnClearNotesFieldButtonPressed(listener: () -> Unit) = setOnCheckout(listener)
internal fun CheckoutView.setOnAddressFieldPressed(listener: () -> Unit) = setOnCancel(listener)
internal fun CheckoutView.setOnPhoneFieldFocused(listener: () -> Unit) = setOnClose(listener)
internal fun CheckoutView.setOnNameFieldFocused(listener: () -> Unit) = setOnEdit(listener)
internal fun CheckoutView.setOnNotesFieldFocused(listener: () -> Unit) = setOnAbort(listener)
/**
 * The three text listeners receive each field's current String from the view.
 */
internal fun CheckoutView.setOnNotesFieldChanged(listener: (String) -> Unit) = setOnAddressEntered(listener)
internal fun CheckoutView.setOnNameFieldChanged(listener: (String) -> Unit) = setOnPostcodeChanged(listener)
internal fun CheckoutView.setOnPhoneFieldChanged(listener: (String) -> Unit) = setOnCouponChanged(listener)
internal fun CheckoutView.setOnFulfilmentTimePressed(listener: () -> Unit) = setOnBackPressed(listener)
internal fun CheckoutView.setOnMarketingConsentCheckboxCheckChanged(listener: (Boolean) -> Unit) = setOnTermsToggled(listener)

/* The presenter's handlers, as CheckoutBindingsKt names them. */
internal fun CheckoutPresenter.onContinueCheckoutButtonPressed() = onWebPaymentClicked()
/**
 * The handlers below pass their arguments unchanged; a form event whose name suggests one action
 * runs whichever presenter member stands on the right.
 */
internal fun CheckoutPresenter.onPayWithGoogleButtonPressed() = onGooglePayAction()
internal fun CheckoutPresenter.onPayWithPayPalButtonPressed() = onPayPalAction()
internal fun CheckoutPresenter.onCashOrCardPaymentOptionPressed() = onCashOrCardSelected()
internal fun CheckoutPresenter.onGooglePayPaymentOptionPressed() = onGooglePaySelected()
internal fun CheckoutPresenter.onPayPalPaymentOptionPressed() = onPayPalSelected()
/**
 * The time-slot index from the view reaches setSelectedIndex without any bounds check here.
 */
internal fun CheckoutPresenter.onFulfilmentTimeSelected(index: Int) = setSelectedIndex(index)
/**
 * The dismissed notification's Int id is handed on as a Google Pay result code.
 */
internal fun CheckoutPresenter.onInlineNotificationDismissed(id: Int) = onGooglePayResultCode(id)
internal fun CheckoutPresenter.onRestaurantClosingDialogAccepted() = onAddressLookupStarted()
internal fun CheckoutPresenter.onRestaurantClosingDialogDismissed() = onAddressLookupComplete()
internal fun CheckoutPresenter.onRetryLoadData() = onClose()
internal fun CheckoutPresenter.onLoginSuccess() = onRefresh()
internal fun CheckoutPresenter.onLoginCanceled() = onFinish()
internal fun CheckoutPresenter.onGooglePaymentDataFetched(data: PaymentData) = onGooglePayResult(data)
internal fun CheckoutPresenter.onGooglePaymentCanceled() = onGooglePayStarted()
internal fun CheckoutPresenter.onGooglePaymentError(status: Status) = onGooglePayError(status)
internal fun CheckoutPresenter.onOrderForLaterDialogAccepted() = retrySelectedPayment()
internal fun CheckoutPresenter.onAddressBookCanceled(hasNoSelectableAddress: Boolean) = onAddressUpdated(hasNoSelectableAddress)
internal fun CheckoutPresenter.onAddressDeleted() = onAddressCleared()
internal fun CheckoutPresenter.onClearPhoneFieldButtonPressed() = onPhoneClicked()
internal fun CheckoutPresenter.onClearNameFieldButtonPressed() = onNameClicked()
internal fun CheckoutPresenter.onClearNotesFieldButtonPressed() = onNoteClicked()
internal fun CheckoutPresenter.onAddressFieldPressed() = onPayPalAddressSelected()
internal fun CheckoutPresenter.onPhoneFieldFocused() = trackPhoneFocus()
internal fun CheckoutPresenter.onNameFieldFocused() = trackNameFocus()
internal fun CheckoutPresenter.onNotesFieldFocused() = trackNoteFocus()
internal fun CheckoutPresenter.onNotesFieldChanged(note: String) = onNoteChanged(note)
internal fun CheckoutPresenter.onNameFieldChanged(name: String) = onNameChanged(name)
internal fun CheckoutPresenter.onPhoneFieldChanged(phone: String) = onPhoneChanged(phone)
internal fun CheckoutPresenter.onFulfilmentTimePressed() = onScreenPaused()
internal fun CheckoutPresenter.onMarketingConsentCheckboxCheckChanged(isChecked: Boolean) = setMarketingOptIn(isChecked)
/**
 * This ApiError is app.network.errors.ApiError, a different type from the imported
 * network.errors.ApiError that the data getters below read.
 */
internal fun CheckoutPresenter.onLocationWarning(error: app.network.errors.ApiError) = onGeolocationStatusError(error)

/* The data the presenter reads by getter. */
internal fun CheckoutData.getCheckoutType() = checkoutType
internal fun CheckoutData.getOrderId() = orderId
internal fun CheckoutData.getRedirectUrl() = shouldMapValidationScreenBeOpenWhenNavigatingBackFromPayments
internal fun CheckoutData.getPaymentOption() = paymentOption
internal fun CheckoutData.getPaymentData() = paymentData
internal fun CheckoutDisplayData.getFulfilmentTimeSlots() = fulfilmentTimeSlots
internal fun DisplayFulfilmentTimeSlots.getTimeSlots() = times
internal fun DisplayFulfilmentTime.getTime() = time
/**
 * The token is only reachable on the PayPal case of PaymentMethod, so callers must narrow the
 * payment method to that subtype first.
 */
internal fun PaymentMethod.PayPal.getToken() = token
internal fun ConsumerAddress.getLine1() = line1
internal fun ConsumerAddress.getLine2() = line2
internal fun ConsumerAddress.getZipCode() = zipCode
internal fun ConsumerAddress.getCity() = city
/**
 * These getters are declared on single error subtypes, so each needs a type check or smart cast at
 * the call site before it can be called.
 */
internal fun CreateOrderError.StateError.getState() = state
internal fun CreateOrderError.UnhandledHttpError.getCode() = code
internal fun CreateOrderError.UnhandledError.getError() = error
internal fun ContactDetailsResult.UnhandledHttpError.getCode() = code
internal fun ContactDetailsResult.UnhandledError.getError() = error
/**
 * This receiver is the imported network.errors.ApiError, not the one taken by onLocationWarning.
 */
internal fun ApiError.HttpError.getCode() = code
internal fun ApiError.UnsupportedEndpointError.getMessage() = message
internal fun AddressValidationError.getAddress() = address
/**
 * The type parameter carries through, so a Failure<E> yields its value as E with no cast at the
 * caller.
 */
internal val <E> Result2.Failure<E>.error: E get() = value
/**
 * The import alias keeps the consumer module's formatAddress extension apart from this top-level
 * function of the same name.
 */
internal fun formatAddress(address: ConsumerAddress) = address.formatConsumerAddress()
