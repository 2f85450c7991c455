/*
 * Receives the result of a Google Pay availability task, then updates the checkout view and logs
 * whether Google Pay is available. setView must run before the task completes, because every
 * outcome branch uses the lateinit view. A true result logs availability as true. A false result
 * or an ApiException shows the retry dialog and logs false. The crash reporter gets a message in
 * the first case and the exception in the second.
 */
package app.checkout

import app.checkout.payment.CheckoutContract
import app.checkout.tracking.CheckoutLogger
import app.crashlog.CrashReporter
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.OnCompleteListener

class GooglePayAvailabilityListener(
    private val checkoutLogger: CheckoutLogger,
    private val crashLogger: CrashReporter,
) : OnCompleteListener<Boolean> {

    /**
     * Reading this before setView throws UninitializedPropertyAccessException.
     */
    private lateinit var paymentButtonsView: BaseCheckoutView

    private fun showGooglePayButton() {
        paymentButtonsView.hideLoading()
        paymentButtonsView.hideContent()
        paymentButtonsView.showLoading()
        checkoutLogger.logPaymentAvailability(CheckoutContract.PaymentMethod.GooglePay.name, true)
    }

    @Suppress("TooGenericExceptionCaught")
    override fun onComplete(task: Task<Boolean>) {
        try {
            // getResult rethrows a task failure of type ApiException as that exception, and the
            // catch below handles it; other failure types are not caught here.
            if (task.getResult(ApiException::class.java)!!) {
                showGooglePayButton()
            } else {
                hideGooglePayButton()
                crashLogger.log("GPay unavailable")
            }
        } catch (exception: ApiException) {
            hideGooglePayButton()
            crashLogger.recordException(exception)
        }
    }

    /**
     * Also shows the retry dialog right away, before any availability result arrives.
     */
    fun setView(view: BaseCheckoutView) {
        paymentButtonsView = view
        view.showRetryDialog()
    }

    fun hideGooglePayButton() {
        paymentButtonsView.showRetryDialog()

        checkoutLogger.logPaymentAvailability(CheckoutContract.PaymentMethod.GooglePay.name, false)
    }
}
