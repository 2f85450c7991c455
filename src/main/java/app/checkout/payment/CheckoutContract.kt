package app.checkout.payment

interface CheckoutContract
{
    fun onPaymentReady()

    /**
     * Presentation logic to show error message
     * @param errorText String to use for the error message
     */
    fun showError(errorText: String)

    /**
     * Presentation logic to show loading
     */
    fun showLoading()

    fun placeOrder()

    // Presenters log the enum name of this value as the method in payment events.
    val paymentMethod: PaymentMethod

    enum class PaymentMethod
    {
        GooglePay,
        PayPal
    }

    /**
     * Flag to enable voucher support
     */
    fun isVoucherEnabled(): Boolean = true
}
