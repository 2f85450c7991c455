/*
 * Maps a checkout failure to a CheckoutState, first logging it with the payment options request
 * that caused it, so the log keeps that request context.
 */
package checkout.repository

import app.checkout.model.PaymentOptionsRequest
import app.checkout2.CheckoutState

private class CheckoutResultErrorMapper(
    private val repository: CheckoutRepository,
    private val request: PaymentOptionsRequest
) : (Throwable) -> CheckoutState {

    override fun invoke(throwable: Throwable): CheckoutState {
        repository.checkoutLogger.logCheckoutError(request, throwable)
        return repository.domainCheckoutErrorMapper.map(throwable)
    }
}
