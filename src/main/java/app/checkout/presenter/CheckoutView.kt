/*
 * Declares what a checkout screen must offer its presenter: commands that show progress, errors,
 * messages and an order summary, and getters and setters through which the presenter reads the
 * basket, address, postcode, time, voucher and payment choices the view holds.
 */
package app.checkout.presenter

import app.basket6.BasketSummary
import app.checkout.response.PaymentOptionNet
import app.checkout.response.ResponsePaymentOptions
import app.checkout.payment.CheckoutContract.PaymentMethod
import app.config.Country
import basket.repository.BasketCache
import com.renvalio.dispatcher.CheckoutDispatcher

/**
 * View contract of the checkout screen.
 */
interface CheckoutView {

    fun setPlaceOrderEnabled(enabled: Boolean)

    fun showProgress()

    fun showError(message: String)
    fun showInfo(message: String)
    fun showMessage(message: String)

    /**
     * Takes the selected payment method as a Country and the time as a String; all other values
     * arrive as ready-made strings.
     */
    fun showOrderSummary(
            selectedPaymentMethod: Country,
            timeMillis: String,
            vouchercode: String,
            voucherValueWording: String,
            voucherAmount: String,
            totalBasketPrice: String
    )

    fun showToast(message: String)

    fun getCurrentVoucherCode(): String?

    fun getVoucherState(): PaymentMethod

    fun getDispatcherData(): CheckoutDispatcher.DispatcherData

    fun getPostcode(): String

    fun getAddress(): BasketCache

    fun getBasket(): BasketSummary

    /**
     * Returns the time as a Long, while showOrderSummary takes it as a String.
     */
    fun getTimeMillis(): Long

    /**
     * Both this getter and its setter allow null, as do getCard and setCard.
     */
    fun getSelectedPaymentMethod(): ResponsePaymentOptions?

    fun setSelectedPaymentMethod(paymentMethod: ResponsePaymentOptions?)

    fun getCard(): PaymentOptionNet?

    fun setCard(card: PaymentOptionNet?)

    fun setVoucherVisible(isVisible: Boolean)

    fun isPaymentRequired(): Boolean

    fun isLoading(): Boolean

    fun isLoggedIn(): Boolean
}
