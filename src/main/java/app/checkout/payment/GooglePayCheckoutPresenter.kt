/*
 * Drives the Google Pay checkout screen. It reads the payment data passed in the launching intent,
 * shows its gateway token on the view, and when an order is placed passes the token on to the
 * checkout model and logs the event. A success callback swaps in fresh payment data, so a token
 * read later comes from the latest result. Errors and cancellations update the view and are
 * tracked. Voucher support follows a feature flag rather than the interface default.
 */
package app.checkout.payment

import android.content.Intent
import android.content.res.Resources
import app.checkout.payment.CheckoutContract.PaymentMethod
import app.checkout.presenter.CheckoutView
import app.checkout.presenter.NativePayView
import app.checkout.tracking.CheckoutLogger
import app.checkout5.PaymentResultListener
import app.features2.GooglePayVoucherFeature
import app.payments.events.PaymentTracker
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.PaymentData
import com.renvalio.checkout.ui.R
import googlepay.GooglePayHelper

class GooglePayCheckoutPresenter(
    intent: Intent,
    private val view: NativePayView,
    private val model: CheckoutView,
    private val checkoutLogger: CheckoutLogger,
    private val resources: Resources,
    private val paymentTracker: PaymentTracker,
    private val googlePayPaymentsUtil: GooglePayHelper,
    private val googlePaymentsVoucherFeature: GooglePayVoucherFeature
) : CheckoutContract, PaymentResultListener
{
    override val paymentMethod: PaymentMethod = PaymentMethod.GooglePay

    // This extra is required: construction throws if the intent carries no payment data.
    private var paymentData: PaymentData = intent.getParcelableExtra("com.renvalio.app.extras.EXTRA_GOOGLE_PAY_DATA")!!

    // Extracted again on every read, so it follows the current paymentData; the !! throws if the
    // helper finds no token id.
    private val paymentDataToken: String
        get() = googlePayPaymentsUtil.extractGatewayTokenId(paymentData)!!

    override fun onPaymentCancelled()
    {
        view.showEmptyState()

        paymentTracker.trackPayPalCancel()
    }

    override fun onPaymentSuccess(data: PaymentData)
    {
        val paymentMethodToken = googlePayPaymentsUtil.extractGatewayToken(data)

        view.showPaymentMethod(paymentMethodToken)
        view.showLoading()
        view.showPlacingOrder()

        // Keeping the new data means a later placeOrder sends the token from this result.
        paymentData = data
    }

    override fun showError(errorText: String)
    {
        // Clearing first removes any earlier error before the new message is shown.
        view.clearError()
        view.showError(errorText)
    }

    override fun showLoading()
    {
        view.hideRetryButton()
    }

    override fun onPaymentReady()
    {
        val paymentMethodToken = googlePayPaymentsUtil.extractGatewayToken(paymentData)

        view.showRetryButton()
        view.hideKeyboard()
        view.showPaymentMethod(paymentMethodToken)
    }

    override fun placeOrder()
    {
        view.showAddressPicker()
        model.showError(paymentDataToken)

        checkoutLogger.logPaymentEvent(paymentMethod.name, "OrderPlaced")
    }

    // Replaces the interface default of true with the feature flag's current state.
    override fun isVoucherEnabled() = googlePaymentsVoucherFeature.isEnabled()

    override fun onPaymentError(status: Status)
    {
        // The numeric code is turned into text, so code 7 gives "7", and the same string goes into
        // the message and to tracking.
        val statusCode = status.statusCode.toString()
        val error = resources.getString(R.string.native_pay_error_message_confirmation_payment_with_code, statusCode)

        showError(error)

        paymentTracker.trackPayPalError(statusCode)
    }
}
