/*
 * Runs a native pay checkout screen. It takes callbacks carrying order data, payment options,
 * validation errors and order status errors, formats their amounts through MoneyFormatter and
 * pushes the results to NativePayView. It also writes the chosen payment options back to the
 * CheckoutView model. Both loading paths, onOrderDataLoaded and onOptionsLoaded, end in
 * showPaymentOptions, which draws the total, the fee row, the adjustments and the voucher area.
 * Errors go to CheckoutLogger and PaymentTracker, and confirmation errors also pass through
 * reportPaymentError. The presenter keeps no mutable state of its own: values it reads back, such
 * as postcode and dispatcherData, live in the model.
 */
package app.checkout.presenter

import android.content.res.Resources
import app.basket6.Adjustment
import app.basket6.BasketSummary
import app.checkout.model.DefaultPaymentState
import app.checkout.model.OrderStatusError
import app.checkout.model.VoucherValidationError
import app.checkout.payment.CheckoutContract
import app.checkout.response.PaymentOptionNet
import app.checkout.response.ResponsePaymentOptions
import app.checkout.tracking.CheckoutLogger
import app.crashlog.AppLog
import app.crashlog.CrashReporter
import app.order.OrderType
import app.payments.events.PaymentTracker
import app.payments.events.SessionCounter
import app.payments.events.TransactionEventLogger
import app.prefs.AppPreferences
import money.CurrencyService
import app.money.Dispatcher
import money.MoneyFormatter
import app.util.StringUtils
import basket.repository.BasketError
import com.renvalio.checkout.ui.R
import googlepay.GooglePayHelper
import java.net.HttpURLConnection
import java.util.Locale
import nativepay.NativePayData
import nativepay.PaymentUpdate
import network.errors.ApiError

/**
 * All collaborators arrive through the constructor. The model is read for postcode, dispatcherData
 * and login state and receives the selected options, while the view only gets display calls and
 * two queries.
 */
class NativePayPresenter(
    private val paymentProvider: CheckoutContract,
    private val view: NativePayView,
    private val model: CheckoutView,
    private val crashLogger: CrashReporter,
    private val moneyFormatter: MoneyFormatter,
    private val prettyDateFormatter: CurrencyService,
    private val checkoutLogger: CheckoutLogger,
    private val ordersInAppCounter: SessionCounter,
    private val orderEventLogger: TransactionEventLogger,
    private val resources: Resources,
    private val renvaLioPreferences: AppPreferences,
    private val googlePayUtil: GooglePayHelper,
    private val paymentTracker: PaymentTracker,
    private val formatAdjustmentValue: Dispatcher,
) {
    fun onViewResumed() {
        paymentTracker.trackVoucherOpen(model.postcode)
    }

    fun onViewPaused() {
        paymentTracker.trackVoucherCancel(model.postcode)
    }

    fun onDismissed() {
        view.showLoading()
        view.hideSpinner()
        model.hideProgress()
    }

    /**
     * Sends one code to two places: the checkout logger, tagged with the payment method name, and
     * the tracker, with an "error_" prefix; a code "x" reaches the tracker as "error_x".
     */
    private fun logError(errorCode: String) {
        checkoutLogger.logVoucherDenied(paymentProvider.paymentMethod.name, errorCode)
        paymentTracker.trackVoucherError("error_$errorCode", model.postcode)
    }

    fun onBasketError(basketError: BasketError) {
        view.showFailure()
    }

    /**
     * Clears earlier errors first so the view shows only the new list.
     */
    private fun showErrorMessages(errors: List<String>) {
        view.clearErrors()
        view.showErrorMessages(errors)
    }

    /**
     * A VoucherCodeError that carries keys logs those keys and shows them as messages. A
     * VoucherCodeError without keys, and any other error type, fall back to the unspecified-error
     * string, which is logged and shown as a generic error.
     */
    fun onPaymentOptionsError(error: VoucherValidationError) {
        when (error) {
            is VoucherValidationError.VoucherCodeError -> {
                error.voucherErrorKeys?.let { voucherErrors ->
                    val errorCodes = StringUtils.join("|", voucherErrors)
                    logError(errorCodes)
                    showErrorMessages(voucherErrors)
                } ?: run {
                    val errorMessage = resources.getString(R.string.native_pay_unspecified_error)
                    logError(errorMessage)
                    view.showGenericError(errorMessage)
                }
            }

            else -> {
                val errorMessage = resources.getString(R.string.native_pay_unspecified_error)
                logError(errorMessage)
                view.showGenericError(errorMessage)
            }
        }
    }

    /**
     * Stores the options and the selected option on the model, records the voucher success and
     * redraws the payment section. Unlike onOrderDataLoaded, it does not redraw the order details
     * or the discounts.
     */
    fun onOptionsLoaded(data: PaymentUpdate) {
        model.showToast(data.appliedVoucherCode)
        model.selectedPaymentMethod = data.paymentOptions
        model.card = data.selectedPaymentOption
        trackPaymentAttempt(data.appliedVoucherCode, data.selectedPaymentOption)
        showPaymentOptions(data.paymentOptions, data.selectedPaymentOption, data.adjustments)
    }

    private fun trackPaymentAttempt(appliedVoucherCode: String, paymentOption: PaymentOptionNet) {
        checkoutLogger.logVoucherApplied(paymentProvider.paymentMethod.name)
        paymentTracker.trackVoucherSuccess(
            model.postcode,
            appliedVoucherCode,
            paymentOption.voucherDiscountAmount,
        )
    }

    private fun showPaymentOptions(
        paymentOptions: ResponsePaymentOptions,
        paymentOption: PaymentOptionNet,
        adjustments: List<Adjustment>,
    ) {
        // Uses the server's feeText when it is neither null nor empty, and the local service
        // charge label otherwise.
        val serviceChargeText =
            paymentOptions.feeText.takeIf { it.isNullOrEmpty().not() }
                ?: resources.getString(R.string.native_pay_label_service_charge)

        val fee = paymentOption.fee
        view.showTotal(moneyFormatter.format(paymentOption.total))
        // Only an exact 0.0 fee hides the row; any other value, including a negative one, is shown
        // together with the service charge text.
        if (fee != 0.0) {
            view.showFeeAmount(moneyFormatter.format(fee))
            view.showFeeMessage(serviceChargeText)
        } else {
            view.hideFeeRow()
        }
        showAdjustments(adjustments)
        // When vouchers are disabled, the service fee and adjustments area are hidden instead of
        // showing voucher state.
        if (paymentProvider.isVoucherEnabled) {
            view.showAdjustmentsHeader()
            val voucherCode = paymentOptions.voucherCode
            val hasVoucher = voucherCode.isNullOrEmpty() == false
            val voucherErrorKeys = paymentOptions.voucherErrorKeys
            // Branch order matters: a response with both error keys and a voucher code shows only
            // the errors, and the voucher row is skipped.
            when {
                !voucherErrorKeys.isNullOrEmpty() -> {
                    showErrorMessages(voucherErrorKeys)
                }
                // The !! holds because hasVoucher is true only when voucherCode is neither null
                // nor empty.
                hasVoucher -> showFeeRow(
                    voucherCode!!,
                    paymentOption.voucherDiscountAmount,
                    paymentOption.balanceOutstanding,
                )
                else -> {
                    view.clearErrors()
                    view.showNoAdjustments()
                }
            }
        } else {
            view.hideServiceFee()
            view.showNoAdjustments()
        }
    }

    /**
     * Turns each adjustment into a name/value pair. An empty list clears the adjustment area
     * instead of sending an empty list to the view.
     */
    private fun showAdjustments(adjustments: List<Adjustment>) {
        val adjustmentsToDisplay =
            adjustments.map { adjustment ->
                NativePayView.AdjustmentText(
                    name = adjustment.name,
                    value = formatAdjustment(adjustment),
                )
            }
        if (adjustmentsToDisplay.isNotEmpty()) {
            view.showAdjustmentTexts(adjustmentsToDisplay)
        } else {
            view.clearAdjustments()
        }
    }

    /**
     * Hands the raw adjustment value to the Dispatcher together with a lambda that wraps
     * moneyFormatter.format, so the Dispatcher's format call builds the shown text.
     */
    private fun formatAdjustment(adjustment: Adjustment): String {
        return formatAdjustmentValue.format(adjustment.adjustmentValue) {
            moneyFormatter.format(it)
        }
    }

    /**
     * Shows the voucher code as the label, the discount with a leading minus sign and the
     * outstanding balance as the fee amount. A discount of 2.5 is shown as "-" followed by the
     * formatted 2.5.
     */
    private fun showFeeRow(
        voucherCode: String,
        voucherDiscountAmount: Double,
        balanceOutstanding: Double,
    ) {
        view.showFeeLabel(voucherCode)
        view.showFeeAmounts(
            discountAmount = "-" + moneyFormatter.format(voucherDiscountAmount),
            feeAmount = moneyFormatter.format(balanceOutstanding),
        )
    }

    /**
     * Only an ApiError.HttpError with code 401 leads to the auth error; every other ApiError shows
     * the general failure.
     */
    fun onSubmitError(error: ApiError) {
        if (error is ApiError.HttpError && error.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            view.showAuthError()
        } else {
            view.showFailure()
        }
    }

    /**
     * Fills the whole screen in order: order details, percentage discount, payment section,
     * summary and category discount total. The options are then stored on the model, so
     * paymentProvider.onPaymentReady runs only after model.card is set, and the loading view is
     * hidden near the end.
     */
    fun onOrderDataLoaded(data: NativePayData) {
        showOrderDetails()
        showDiscount(data.basket.basketSummary)
        showPaymentOptions(
            data.paymentOptions,
            data.selectedPaymentOption,
            data.basket.basketSummary.adjustments,
        )
        view.showSummary(data.basket.basketSummary)
        showDiscountTotal(data.basket.basketSummary)
        // Falls back from the response's consumer status to the stored preference and then to an
        // empty string, so showInfo always receives a non-null value.
        val consumerStatus =
            data.consumer?.consumerStatus ?: renvaLioPreferences.consumerStatus ?: ""
        model.showInfo(consumerStatus)
        model.selectedPaymentMethod = data.paymentOptions
        model.card = data.selectedPaymentOption
        paymentProvider.onPaymentReady()
        view.hideLoading()
        paymentTracker.trackScreen()
    }

    /**
     * Only the first restaurant offer whose offerType is exactly "Percent" counts. A missing
     * offer, a null discount or a discount of zero or less hides the label.
     */
    private fun showDiscount(basketSummary: BasketSummary) {
        val percentageOffer =
            basketSummary.restaurantOffers.find { it.offerType == "Percent" }
        val discount = percentageOffer?.discountApplied
        if (discount != null && discount > 0) {
            val formattedDiscount = moneyFormatter.format(discount, true)
            view.showDiscountLabel(label = "-" + formattedDiscount)
        } else {
            view.hideDiscount()
        }
    }

    /**
     * Sums discountValue over all category offers. For example, offers of 1.0 and 2.5 show "-"
     * followed by the formatted 3.5. With no offers, the row is hidden.
     */
    private fun showDiscountTotal(basketSummary: BasketSummary) {
        val hasOffers = basketSummary.categoryOffers.isNotEmpty()
        if (hasOffers) {
            val totalDiscount = basketSummary.categoryOffers.sumOf { it.discountValue }
            val formattedTotal = moneyFormatter.format(totalDiscount)
            view.showDiscountAmount("-$formattedTotal")
        } else if (!hasOffers) {
            view.hideDiscountRow()
        }
    }

    private fun showOrderDetails() {
        // The address lines are joined with no separator, and a null second or third line becomes
        // empty text.
        val fullAddress =
            model.dispatcherData.addressLine1 +
                StringUtils.nullToEmpty(
                    model.dispatcherData.addressLine2,
                ) +
                StringUtils.nullToEmpty(
                    model.dispatcherData.addressLine3,
                )
        view.showOrderInfo(
            model.dispatcherData.restaurantName,
            fullAddress,
        )
        view.showItemCount(model.dispatcherData.itemCount)
        view.showSubtotal(moneyFormatter.format(model.dispatcherData.subtotal))
        // Delivery orders show the delivery fee; every other order type gets the selected time set
        // on the view instead.
        if (model.dispatcherData.orderType == OrderType.DELIVERY) {
            view.showDeliveryFee(moneyFormatter.format(model.dispatcherData.deliveryFee))
        } else {
            view.setDeliveryTime(model.selectedOrderTime)
        }
        val isDeliveryASAP = model.isLoading
        val isDelivery = model.dispatcherData.orderType == OrderType.DELIVERY
        // The time is lowercased with Locale.ENGLISH so the result does not depend on the device
        // locale.
        val timeSlot = prettyDateFormatter.format(model.selectedOrderTime).lowercase(Locale.ENGLISH)
        // The four branches cover every combination of the flag read from model.isLoading and the
        // delivery check, so exactly one time message is shown.
        when {
            isDeliveryASAP && isDelivery -> {
                view.showAsapScheduled()
            }

            isDeliveryASAP.not() && isDelivery -> {
                view.showDeliveryLaterTime(timeSlot)
            }

            isDeliveryASAP && isDelivery.not() -> {
                view.showDeliveryAsap()
            }

            isDeliveryASAP.not() && isDelivery.not() -> {
                view.showTimeSlot(timeSlot)
            }
        }
        paymentProvider.showLoading()
    }

    /**
     * Every branch shows an error and ends in reportPaymentError. The branches differ in the text
     * shown and reported and in how much is logged.
     */
    fun onConfirmationError(error: OrderStatusError) {
        when (error) {
            is OrderStatusError.ErrorWithCode -> {
                val paymentTypeName = paymentProvider.paymentMethod.name
                val errorMessage =
                    resources.getString(
                        R.string.native_pay_error_format,
                        paymentTypeName,
                        error.code,
                    )
                // The formatted message, which includes the payment type name and the code, goes
                // to the crash reporter, the debug log and the payment event log. The user sees a
                // separate message that holds only the code.
                crashLogger.recordException(Exception(errorMessage))
                AppLog.debugWithTag(paymentTypeName, errorMessage)
                checkoutLogger.logPaymentEventWithError(
                    paymentTypeName,
                    "OrderConfirmedError",
                    errorMessage,
                )
                paymentProvider.showError(
                    resources.getString(
                        R.string.native_pay_error_message_confirmation_payment_with_code,
                        error.code.toString(),
                    ),
                )
                reportPaymentError(error.code.toString())
            }

            is OrderStatusError.UnhandledError -> {
                // The tracker receives the unspecified-error string rather than the exception's
                // own message; the exception itself goes only to the crash reporter.
                val originalError = resources.getString(R.string.native_pay_unspecified_error)
                crashLogger.recordException(Exception(error.exception))
                paymentProvider.showError(
                    resources.getString(R.string.native_pay_error_message_confirmation_payment),
                )
                reportPaymentError(originalError)
            }

            is OrderStatusError.UnhandledOrderStatus -> {
                val message =
                    resources.getString(
                        R.string.native_pay_unhandled_order_status_format,
                        error.inFlightOrderStatus.name,
                    )
                paymentProvider.showError(message)
                reportPaymentError(message)
            }

            is OrderStatusError.UnknownOrderStatusError -> {
                val message =
                    resources.getString(R.string.native_pay_order_not_found_error)
                paymentProvider.showError(message)
                reportPaymentError(message)
            }

            is OrderStatusError.HttpError -> {
                val message =
                    resources.getString(R.string.native_pay_unhandled_error_format, error.code)
                // A 401 shows the auth error in place of the provider's error message, but the
                // formatted message with the code is still reported.
                if (error.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    view.showAuthError()
                } else {
                    paymentProvider.showError(
                        resources.getString(
                            R.string.native_pay_error_message_confirmation_payment,
                        ),
                    )
                }
                reportPaymentError(message)
            }
        }
    }

    /**
     * Only logged-in users are tracked and have place order disabled; for other users this call
     * has no effect.
     */
    private fun reportPaymentError(message: String) {
        if (model.isLoggedIn) {
            paymentTracker.trackPayPalError(message)
            model.setPlaceOrderEnabled(false)
        }
    }

    fun onCancelled() {
        view.hideSpinner()
        model.hideProgress()
    }

    fun onPaymentCancelled() {
        paymentTracker.trackTryAnotherPaymentMethod()
        view.returnToCheckout()
    }

    /**
     * Only true has an effect; false leaves the spinner and progress as they are.
     */
    fun handleLoading(loading: Boolean) {
        if (loading) {
            view.hideSpinner()
            model.hideProgress()
        }
    }

    /**
     * The purchase is logged first, with model values still intact, and the address is cleared
     * afterwards.
     */
    fun onOrderConfirmed(result: DefaultPaymentState) {
        trackOrderPlaced()
        paymentTracker.trackPayPalStart()
        model.address.clear()
        ordersInAppCounter.incrementCounts()

        renvaLioPreferences.shouldShowAllergyReminder = false
        view.showOrderId(model.postcode)
        // Relies on incrementCounts having run just above, so the first-purchase event fires only
        // when this confirmation brings the count to 1.
        if (ordersInAppCounter.count == 1) {
            orderEventLogger.logFirstAppPurchase()
        }
        checkoutLogger.logPaymentEvent(paymentProvider.paymentMethod.name, "OrderConfirmed")
    }

    private fun trackOrderPlaced() {
        orderEventLogger.logPurchase(
            model.voucherState.name,
            model.postcode,
            model.dispatcherData.orderTimeMillis,
            model.dispatcherData.itemCount,
            model.dispatcherData.total,
            model.dispatcherData.subtotal,
            model.dispatcherData.serviceCharge,
            model.dispatcherData.deliveryFee,
            model.currentVoucherCode,
        )
    }

    /**
     * Does nothing unless the view reports the payment ready. Otherwise it reads the selected
     * order time from the view and passes it to both the model and the tracker.
     */
    fun placeOrderIfConfirmed() {
        if (view.isPaymentReady()) {
            view.showProcessing()
            view.hidePlacingOrder()
            val selectedTimeSlot = view.getSelectedOrderTime()
            model.showMessage(selectedTimeSlot)
            paymentTracker.trackVoucherStart(model.postcode, selectedTimeSlot)
        }
    }

    fun close() {
        view.finish()
    }

    /**
     * Formats the dispatcher total, builds the payment data task from it and hands that task to
     * the view to launch. The tracker is reset only after the launch call.
     */
    fun requestGooglePay() {
        val formattedTotal = googlePayUtil.formatPrice(model.dispatcherData.total)
        val paymentData = googlePayUtil.loadPaymentData(formattedTotal)
        view.launchGooglePay(paymentData)
        paymentTracker.reset()
    }

    fun onPlaceOrderButtonPressed() {
        // The breadcrumb is logged before any other step.
        crashLogger.log("NativePayPresenter onPlaceOrderButtonPressed")
        view.showLoading()
        view.showPlacingOrder()
        view.hideSpinner()
        // The view is switched to its placing state before the provider is asked to place the
        // order, and place order is enabled on the model afterwards.
        paymentProvider.placeOrder()
        paymentTracker.trackPayPalSubmit()
        model.setPlaceOrderEnabled(true)
    }

    /**
     * Only a NoVoucherError is recorded as an IllegalStateException. Every error type ends in the
     * general failure view.
     */
    fun onMissingOptions(error: VoucherValidationError) {
        if (error is VoucherValidationError.NoVoucherError) {
            crashLogger.recordException(
                IllegalStateException("Missing PaymentOptions from ResponsePaymentOptions"),
            )
        }
        view.showFailure()
    }
}
