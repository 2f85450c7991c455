/*
 * Drives a native-payment checkout for one order: it loads the consumer, basket and payment
 * options, re-prices those options with a voucher, and submits a Google or PayPal payment through
 * the checkout repository. Every network step runs in a coroutine started with launch and reports
 * its outcome only by posting to the public LiveData fields. Most CheckoutView getters return
 * constructor values or fields set by the matching setters, so they need those setters, or a
 * completed load, to have run first.
 */
package app.checkout4

import androidx.lifecycle.MutableLiveData
import basket.repository.BasketCache
import basket.repository.BasketError
import basket.repository.BasketRepository
import app.basket6.Basket
import basketmodel.BasketSummary
import com.renvalio.dispatcher.CheckoutDispatcher
import app.config.Country
import app.checkout.presenter.CheckoutView
import countrycode.map
import network.errors.ApiError
import kotlinx.coroutines.launch
import app.checkout.model.DefaultPaymentState
import app.checkout.model.OrderStatusError
import app.checkout.model.VoucherValidationError
import app.checkout.payment.CheckoutContract
import checkout.repository.CheckoutRepository
import app.checkout.response.PaymentOptionNet
import app.checkout.response.ResponsePaymentOptions
import app.result.Result2
import result.onFailure
import nativepay.NativePayData
import nativepay.PaymentUpdate
import app.consumer.usecase.GetConsumerConsideringHttpErrorsUseCase
import app.accessibility.ScopedViewModel

/**
 * consumerStatus, voucherCode and active are overwritten through showInfo, showToast and
 * setVoucherVisible; consumerLoggedIn is passed unchanged as marketingOptIn to both payment
 * requests, so null reaches the repository when it is not supplied.
 */
class NativePayViewModel(
    private val checkoutData: CheckoutDispatcher.DispatcherData,
    private val basketId: Long,
    private val enabled: Boolean,
    private val paymentType: CheckoutContract.PaymentMethod,
    private val orderId: String,
    private val basketCache: BasketCache,
    private val basketRepository: BasketRepository,
    private val getConsumerUseCase: GetConsumerConsideringHttpErrorsUseCase,
    private val checkoutRepository: CheckoutRepository,
    private val consumerLoggedIn: Boolean? = null,
    private var consumerStatus: String = "",
    private var voucherCode: String = "",
    private var active: Boolean = false
) : ScopedViewModel(), CheckoutView {

    /**
     * Values arrive through postValue from coroutines, so they update asynchronously; getBasket
     * reads basketState.value directly.
     */
    val basketState = MutableLiveData<NativePayData>()
    val consumerState = MutableLiveData<ApiError>()
    val basketUpdates = MutableLiveData<BasketError>()
    val errorEvents = MutableLiveData<VoucherValidationError>()
    val voucherState = MutableLiveData<PaymentUpdate>()
    val paymentErrors = MutableLiveData<VoucherValidationError>()
    val paymentErrorDetail = MutableLiveData<DefaultPaymentState>()
    /**
     * Both payment flows post the Failure value of their Result2 here, while their Success value
     * goes to paymentErrorDetail.
     */
    val paymentSuccess = MutableLiveData<OrderStatusError>()

    /**
     * Set only by setSelectedPaymentMethod and setCard; the getters throw if called before those
     * setters, and the setters throw on null through the non-null assertion.
     */
    private lateinit var paymentOptions: ResponsePaymentOptions
    private lateinit var selectedPaymentOption: PaymentOptionNet

    private var ready: Boolean = false

    /**
     * Matches on the enum constant's name, so a constant named X selects only the first option
     * whose paymentType string is exactly X; a null option list yields null.
     */
    private fun findPaymentOption(
        response: ResponsePaymentOptions,
        paymentOption: CheckoutContract.PaymentMethod
    ): PaymentOptionNet? =
        response.paymentOptions?.firstOrNull { it.paymentType == paymentOption.name }

    /**
     * A Left error is posted to basketUpdates and then turned into null through Option, so callers
     * stop with a single null check.
     */
    private suspend fun fetchBasketOrNull(): Basket? {
        val basketEither = basketRepository.getBasket().mapLeft { basketUpdates.postValue(it) }
        return basketEither.toOption().orNull()
    }


    private suspend fun fetchPaymentOptions(paymentOption: CheckoutContract.PaymentMethod): ResponsePaymentOptions? {
        val paymentOptionsEither = checkoutRepository.getOrderPaymentOptions(
            orderId,
            paymentOption.name
        )

        // onFailure posts the error as a side effect and still returns the result, which the when
        // below unwraps to null on Failure.
        val paymentOptionsResult = paymentOptionsEither.onFailure { error: VoucherValidationError ->
            errorEvents.postValue(error)
        }
        return when (paymentOptionsResult) {
            is Result2.Failure -> null
            is Result2.Success -> paymentOptionsResult.value
        }
    }

    /**
     * Same request as fetchPaymentOptions, but the voucher goes in the deviceId argument and
     * failures are posted to paymentErrors instead of errorEvents.
     */
    private suspend fun fetchPaymentOptionsWithVoucherCode(
        paymentType: CheckoutContract.PaymentMethod,
        currentVoucher: String
    ): ResponsePaymentOptions? {
        val paymentOptionsEither = checkoutRepository.getOrderPaymentOptions(
            orderId,
            paymentType.name,
            deviceId = currentVoucher
        )

        val paymentOptionsResult = paymentOptionsEither.onFailure { error: VoucherValidationError ->
            paymentErrors.postValue(error)
        }
        return when (paymentOptionsResult) {
            is Result2.Failure -> null
            is Result2.Success -> paymentOptionsResult.value
        }
    }

    /**
     * Sends the voucherCode last stored by showToast, not the code passed to showMessage.
     */
    private suspend fun requestGooglePayment(
        paymentToken: String
    ): Result2<OrderStatusError, DefaultPaymentState> = checkoutRepository.payWithGoogle(
        orderId = orderId,
        token = paymentToken,
        voucherCode = voucherCode,
        marketingOptIn = consumerLoggedIn
    )

    fun getConsumerStatus(): String = consumerStatus

    override fun showProgress() {
        launch {
            // Steps run in order: consumer, basket, payment options, matching option. The first
            // step that fails posts its own error and ends the coroutine, so each call posts at
            // most one error, and basketState is posted only when all four steps succeed.
            val consumerEither = getConsumerUseCase()
            if (consumerEither is Result2.Failure) {
                consumerState.postValue(consumerEither.value)
                return@launch
            }

            // The Failure case has already returned, so the remaining case is Success.
            val currentConsumer = (consumerEither as Result2.Success).value
            val basket = fetchBasketOrNull() ?: return@launch
            val paymentOptions = fetchPaymentOptions(
                paymentType
            ) ?: return@launch

            val paymentOption = findPaymentOption(
                paymentOptions,
                paymentType
            )

            // A successful response that has no option for paymentType is reported as
            // NoVoucherError on errorEvents.
            if (paymentOption == null) {
                errorEvents.postValue(VoucherValidationError.NoVoucherError)
                return@launch
            } else {
                basketState.postValue(NativePayData(currentConsumer, basket, paymentOptions, paymentOption))
            }
        }
    }

    override fun showError(paymentToken: String) {
        launch {
            when (val result = requestGooglePayment(paymentToken)) {
                is Result2.Failure -> paymentSuccess.postValue(result.value)
                is Result2.Success -> paymentErrorDetail.postValue(result.value)
            }
        }
    }

    override fun setSelectedPaymentMethod(paymentOptions: ResponsePaymentOptions?) {
        this.paymentOptions = paymentOptions!!
    }

    override fun setVoucherVisible(visible: Boolean) {
        active = visible
    }

    /**
     * Re-fetches the options with the given voucher code but does not store it, so payments keep
     * the value set by showToast.
     */
    override fun showMessage(voucherCode: String) {
        launch {
            val paymentOptions = fetchPaymentOptionsWithVoucherCode(
                paymentType,
                voucherCode
            ) ?: return@launch

            val paymentOption = findPaymentOption(
                paymentOptions,
                paymentType
            )

            if (paymentOption == null) {
                errorEvents.postValue(VoucherValidationError.NoVoucherError)
                return@launch
            } else {
                // getBasket needs a basketState value from an earlier showProgress; without one
                // this throws inside the coroutine after the options have already been fetched.
                voucherState.postValue(PaymentUpdate(paymentOptions, paymentOption, voucherCode, getBasket().adjustments))
            }
        }
    }

    override fun showOrderSummary(
        countryCode: Country,
        nonce: String,
        cardNumber: String,
        year: String,
        deviceId: String,
        payPalDeviceData: String
    ) {
        launch {
            when (val result = requestPayPalPayment(countryCode, nonce, cardNumber, year, deviceId, payPalDeviceData)) {
                is Result2.Failure -> paymentSuccess.postValue(result.value)
                is Result2.Success -> paymentErrorDetail.postValue(result.value)
            }
        }
    }

    override fun setPlaceOrderEnabled(enabled: Boolean) {
        ready = enabled
    }

    override fun showToast(message: String) {
        voucherCode = message
    }

    override fun getCurrentVoucherCode(): String = voucherCode

    override fun getTimeMillis(): Long = basketId

    override fun showInfo(message: String) {
        consumerStatus = message
    }

    override fun isPaymentRequired(): Boolean = active

    override fun getSelectedPaymentMethod(): ResponsePaymentOptions = paymentOptions

    /**
     * Throws a NullPointerException until the first successful showProgress post has been applied
     * to basketState.
     */
    override fun getBasket(): BasketSummary = basketState.value!!.basket.basketSummary

    override fun getAddress(): BasketCache = basketCache

    override fun getCard(): PaymentOptionNet = selectedPaymentOption

    override fun setCard(paymenctOption: PaymentOptionNet?) {
        selectedPaymentOption = paymenctOption!!
    }

    override fun getDispatcherData(): CheckoutDispatcher.DispatcherData = checkoutData

    override fun getPostcode(): String = orderId

    override fun isLoggedIn(): Boolean = ready

    override fun isLoading(): Boolean = enabled

    override fun getVoucherState(): CheckoutContract.PaymentMethod = paymentType

    /**
     * The country is converted with map() before the call, and the stored voucherCode and
     * consumerLoggedIn are appended, so both payment paths send the same voucher and opt-in
     * values.
     */
    private suspend fun requestPayPalPayment(
        countryCode: Country,
        nonce: String,
        cardNumber: String,
        year: String,
        deviceId: String,
        payPalDeviceData: String
    ): Result2<OrderStatusError, DefaultPaymentState> = checkoutRepository.payWithPayPal(
        countryCode.map(),
        orderId,
        nonce,
        cardNumber,
        year,
        deviceId,
        payPalDeviceData,
        voucherCode,
        marketingOptIn = consumerLoggedIn
    )
}
