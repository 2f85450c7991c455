/*
 * Builds the checkout payment view model from the launching Intent's extras and the injected
 * basket, consumer and checkout dependencies. create reads every extra first, then checks the
 * order id, then passes all of it to NativePayViewModel. The requested modelClass is never
 * consulted, so the result is always that view model cast to T.
 */
package app.checkout4

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import basket.repository.BasketCache
import basket.repository.BasketRepository
import app.checkout.payment.CheckoutContract
import checkout.repository.CheckoutRepository
import app.consumer.usecase.GetConsumerConsideringHttpErrorsUseCase
import com.renvalio.dispatcher.CheckoutDispatcher

class CheckoutViewModelFactory(
    private val intent: Intent,
    private val basketCache: BasketCache,
    private val basketRepository: BasketRepository,
    private val getConsumerUseCase: GetConsumerConsideringHttpErrorsUseCase,
    private val checkoutRepository: CheckoutRepository,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An absent time extra gives 0 and an absent ASAP extra gives false; the time goes on as
        // basketId and the flag as enabled.
        val timestamp = intent.getLongExtra("com.renvalio.app.extras.EXTRA_SELECTED_TIME", 0)
        val asap = intent.getBooleanExtra("com.renvalio.app.extras.EXTRA_TIME_IS_ASAP", false)
        val orderId = intent.getStringExtra("com.renvalio.app.extras.ORDER_ID")
        val dispatcherData =
            intent.
            extras!!.
            getParcelable<CheckoutDispatcher.DispatcherData>("EXTRA_DISPATCHER_PARAMS")!!
        val payment = intent.getStringExtra("com.renvalio.app.extras.PAYMENT_TYPE")
        // The extra must hold the exact name of a PaymentMethod constant: a missing extra throws
        // at the !!, and an unmatched name makes valueOf throw IllegalArgumentException.
        val paymentType = CheckoutContract.PaymentMethod.valueOf(payment!!)
        // Three-valued result: null when the extra was never put, otherwise its boolean, so "not
        // set" stays distinct from false.
        val viaPhone = if (intent.hasExtra("com.renvalio.app.extras.EXTRA_HAS_OPTED_IN_MARKETING")) {
            intent.getBooleanExtra("com.renvalio.app.extras.EXTRA_HAS_OPTED_IN_MARKETING", false)
        } else {
            null
        }

        // Throws IllegalStateException with this message when the order id is missing; since it
        // runs after the reads above, a missing dispatcher or payment extra fails first.
        checkNotNull(orderId) { "You need to set the order id extra!" }

        return NativePayViewModel(
            checkoutData = dispatcherData,
            basketId = timestamp,
            enabled = asap,
            paymentType = paymentType,
            orderId = orderId,
            basketCache = basketCache,
            basketRepository = basketRepository,
            getConsumerUseCase = getConsumerUseCase,
            checkoutRepository = checkoutRepository,
            consumerLoggedIn = viaPhone
        ) as T
    }
}
