/*
 * Declares the display contract that NativePayPresenter drives. It has show, hide and clear calls
 * for order info, fees, discounts, adjustments, errors and loading, plus two queries and setters
 * that register callbacks. Because it extends SheetResultHandler.SheetListener, an implementation
 * must also provide that listener's members. AdjustmentText carries one formatted adjustment line
 * from the presenter to showAdjustmentTexts.
 */
package app.checkout.presenter

import app.basket6.BasketSummary
import app.checkout5.SheetResultHandler
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData

interface NativePayView : SheetResultHandler.SheetListener {

    fun showOrderInfo(restaurantName: String?, address: String)

    fun showDiscountAmount(discount: String)

    fun showFeeAmount(amountToPay: String)

    fun showFeeLabel(voucherCode: String)

    fun showFeeAmounts(discountAmount: String, feeAmount: String)

    fun showBasketLoaded()

    fun finish()

    fun showDeliveryFee(deliveryFee: String)

    /**
     * Takes the selected order time as a Long, named as milliseconds, with no formatting applied
     * by the presenter.
     */
    fun setDeliveryTime(timeMillis: Long)

    fun showPlacingOrder()

    fun showAdjustmentsHeader()

    fun hideDiscountRow()

    fun showProcessing()

    fun showErrorMessages(errors: List<String>)

    fun showFeeMessage(message: String)

    fun showTotal(total: String)

    fun showSubtotal(subtotal: String)

    fun showItemCount(itemCount: Int)

    fun clearErrors()

    fun showLoading()

    fun hideSpinner()

    fun returnToCheckout()

    fun setOnBackPressed(block: () -> Unit)

    fun hideLoading()

    fun hideServiceFee()

    fun hideDiscount()

    fun clearAdjustments()

    fun showAdjustmentTexts(adjustments: List<AdjustmentText>)

    fun showNoAdjustments()

    fun showAuthError()

    fun showSummary(orderData: BasketSummary)

    fun showDiscountLabel(label: String)

    /**
     * The returned text is passed unchanged to model.showMessage and to the tracker.
     */
    fun getSelectedOrderTime(): String

    /**
     * Receives the Google Play services task for PaymentData; starting and handling that task is
     * left to the implementation.
     */
    fun launchGooglePay(paymentData: Task<PaymentData>)

    fun hideRetryButton()

    fun showLoginPrompt()

    fun showOrderId(orderId: String?)

    fun showEmptyState()

    fun showTimeSlot(timeSlot: String)

    fun showDeliveryAsap()

    fun showFailure()

    fun showProgress()

    fun showRetryButton()

    fun showCheckoutButton()

    fun showAsapScheduled()

    fun showDeliveryLaterTime(timeSlot: String)

    /**
     * Gates placeOrderIfConfirmed: when it returns false, that presenter method does nothing.
     */
    fun isPaymentReady(): Boolean

    fun showAddressPicker()

    fun hideFeeRow()

    fun hidePlacingOrder()

    fun dismissDialog()

    fun showGenericError(message: String)

    fun showError(errorMessage: String)

    fun hideKeyboard()

    fun setOnRetryClicked(retry: () -> Unit)

    fun setOnRefresh(onRefresh: () -> Unit)

    fun setOnDone(onPayWithGooglePay: () -> Unit)

    fun setOnConfirm(onPayWithGooglePay: () -> Unit)

    fun setOnDismiss(onPayWithGooglePay: () -> Unit)

    fun setOnCancel(onPayWithGooglePay: () -> Unit)

    fun setConfirmAndCancel(onConfirm: () -> Unit, onCancel: () -> Unit)

    fun clearError()

    fun showPaymentMethod(paymentMethod: String)

    /**
     * Hand-written equals, hashCode and toString, so two instances with the same name and value
     * compare equal and hash alike.
     */
    class AdjustmentText(
        val name: String,
        val value: String,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AdjustmentText) return false

            if (name != other.name) return false
            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            // Combines the two hashes as 31 times the name hash plus the value hash; a name hash
            // of 1 and a value hash of 2 give 33.
            result = 31 * result + value.hashCode()
            return result
        }

        override fun toString(): String {
            return "AdjustmentText(name=$name, value=$value)"
        }
    }
}
