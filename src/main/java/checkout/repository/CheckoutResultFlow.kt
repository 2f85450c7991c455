/*
 * Starts fetching checkout details for the request's basket and the repository's country in the
 * caller's scope, returning the pending result so the caller can await it later while doing other
 * work.
 */
package checkout.repository

import app.checkout.model.PaymentOptionsRequest
import kotlinx.coroutines.CoroutineScope
import com.renvalio.checkout.apicheckoutdetails.model.response.CheckoutResponse
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

private class CheckoutResultFlow(private val repository: CheckoutRepository, private val request: PaymentOptionsRequest) {
    suspend operator fun CoroutineScope.invoke(): Deferred<CheckoutResponse> = async {
        repository.checkoutDetailsService.getCheckout(repository.countryCode, request.basketId)
    }
}
