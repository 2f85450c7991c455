/*
 * Declares what the checkout screen must offer a presenter. It shows and hides loading, content,
 * dialogs, totals and address pickers. It registers callbacks through the setOn methods and reads
 * user input such as the postcode, voucher code, selected ids and order id. It also submits Google
 * Pay PaymentData. The interface extends BaseCheckoutView and three listener interfaces from
 * app.checkout5, so an implementation also receives sheet, payment and address results.
 */
package app.checkout

import app.checkout.model.CheckoutResultCode
import app.checkout3.DisplayFulfilmentTimeSlots
import app.checkout5.AddressResultHandler
import app.checkout5.PaymentResultListener
import app.checkout5.SheetResultHandler
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.PaymentData
import com.renvalio.consumer.api.repository.model.ConsumerAddress

interface CheckoutView : BaseCheckoutView,
    SheetResultHandler.SheetListener,
    PaymentResultListener,
    AddressResultHandler.AddressActionListener {
    fun navigateBack()
    fun showSuccess()

    fun hasPendingOrder(): Boolean
    fun clearBasket()
    fun resetForm()
    fun finish()

    fun showNoNetwork()
    fun showTimeoutError()
    /**
     * The message parameter defaults to null, so callers may call showError() with no argument and
     * the implementation must handle the null case.
     */
    fun showError(message: String? = null)

    /**
     * Each setOn method hands the view a callback to invoke later; the interface itself sets no
     * rule on whether a second registration replaces the first.
     */
    fun setOnRetry(listener: () -> Unit)
    fun setOnCancel(listener: () -> Unit)
    fun setOnDone(listener: () -> Unit)

    fun showToast(message: String)
    fun showMessage(message: String)

    fun setOnLoaded(listener: () -> Unit)
    fun setOnFetched(listener: () -> Unit)
    fun setOnSelected(listener: () -> Unit)
    fun setOnPlaceOrder(listener: () -> Unit)
    fun setOnPaymentResult(listener: () -> Unit)
    /**
     * Unlike the other result callbacks, this one passes along the Google Play services Status.
     */
    fun setOnGooglePayResult(listener: (Status) -> Unit)

    fun setOnBackPressed(listener: () -> Unit)
    fun setOnBack(listener: () -> Unit)

    fun setTitle(title: String)
    fun setOnOptInChanged(listener: (Boolean) -> Unit)
    fun setOnTermsToggled(listener: (Boolean) -> Unit)

    fun requestFocus()

    fun showPaymentProgress()
    fun showPaymentMethods()
    fun hidePaymentMethods()
    fun showCardForm()
    fun showPaymentSheet()
    /**
     * Takes the order id, the amount as a Long, the isCollection flag, the Google Pay PaymentData
     * and a nullable savePayment flag whose null case the implementation must handle.
     */
    fun submitPayment(orderId:String, amount:Long, isCollection:Boolean, data:PaymentData, savePayment:Boolean?)
    fun showSummary()


    fun setOnAbort(listener: () -> Unit)
    fun setOnCheckout(listener: () -> Unit)
    fun setOnNext(listener: () -> Unit)

    fun showAction(value: AddressValidationError)
    fun hideDialog()

    /**
     * Returns a non-null String, so an implementation must give an empty or default value rather
     * than null when nothing is entered.
     */
    fun getPostcode(): String
    fun setOnPostcodeChanged(listener: (String) -> Unit)
    fun showAddressPicker()
    fun showKeyboardInput()
    fun setOnAccepted(listener: () -> Unit)
    fun setOnEdit(listener: () -> Unit)
    fun setOnAddressSelected(listener: (ConsumerAddress) -> Unit)
    fun setOnAddressEntered(listener: (String) -> Unit)

    fun hideKeyboard()
    /**
     * Returns a Set, so repeated ids collapse into a single entry.
     */
    fun getSelectedIds(): Set<String>


    /**
     * addressLine1 and tipAmount are nullable; every other field must be given.
     */
    fun showOrderConfirmation(
        orderId: String,
        expectedTime: Long,
        isCollection: Boolean,
        brandName: String,
        orderNumber: String,
        addressLine1: String?,
        addressLine2: String,
        postcode: String,
        city: String,
        phone: String,
        tipAmount: Boolean?
    )

    fun showItemCount(count: Int)
    fun setStepIndex(step: Int)
    fun showBasket()

    fun showTotal()
    fun hideTotal()

    fun showDeliveryFee(deliveryFee: Double)
    fun showRestaurantName(name: String)
    fun showOrderNumber(orderNumber: String)
    /**
     * Pairs the display time slots with an expected duration given as a Long.
     */
    fun showTimeSlot(
        timeSlots: DisplayFulfilmentTimeSlots,
        expectedDuration: Long
    )

    fun showEmptyState()
    fun setOnRefresh(listener: () -> Unit)
    fun setOnClose(listener: () -> Unit)
    fun setOnItemSelected(listener: (Int) -> Unit)

    fun getVoucherCode(): String
    fun setOnCouponChanged(listener: (String) -> Unit)

    fun showTerms()
    fun showRefundInfo()

    fun showOrderDetails(data: CheckoutResultCode)
    fun showDeliveryOptions()

    fun setOnSubmit(listener: () -> Unit)
    fun setOnPaymentData(listener: (PaymentData) -> Unit)
    fun setOnDismiss(listener: () -> Unit)

    fun showPromo()
    fun scrollToTop()
    fun showLoadingOverlay()
    fun hideSpinner()

    /**
     * Unlike getPostcode and getVoucherCode, this result is nullable, so callers must handle the
     * case where no order id is available.
     */
    fun getOrderId(): String?

    fun isPaymentEnabled(): Boolean
    /**
     * Only totalSet is non-null; message and isError may each be null.
     */
    fun updateVoucher(message: String?, totalSet: Boolean, isError: Boolean?)
    fun setOnCancelled(cb: () -> Unit)
    fun setOnContinue(listener: () -> Unit)
    fun setOnAction(listener: () -> Unit)
    fun hideLoadingOverlay()
    fun hideSuccessBanner()
    fun showRetryButton()
    fun hideRetryButton()

    fun showAlert()
    fun hideAlert()
    fun hideEmptyState()
    fun hideCheckoutBanner()


    fun clearErrors();
    fun clearError();

    fun setOnQuantityChanged(listener: (Int) -> Unit)

    /**
     * The address is nullable independently of isSelected, so callers may pass either flag value
     * with a null address.
     */
    fun updateSelectedAddress(isSelected: Boolean, address: ConsumerAddress?)
    /**
     * Takes a nullable address followed by two Boolean flags, postcode and addressSelection.
     */
    fun showAddressDetails(address: ConsumerAddress?, postcode: Boolean, addressSelection: Boolean)
    fun hideAddressPicker()

}
