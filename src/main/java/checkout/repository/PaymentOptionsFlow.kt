/*
 * Starts the payment-options call in the caller's scope and returns a Deferred list of payment
 * methods to await later.
 */
package checkout.repository

import app.checkout.model.PaymentMethod
import app.checkout.model.PaymentOptionsRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

private class PaymentOptionsFlow(private val repository: CheckoutRepository, private val request: PaymentOptionsRequest) {
    suspend operator fun CoroutineScope.invoke(): Deferred<List<PaymentMethod>> = async {
        // The fields come from the request, except the country, which is taken from the
        // repository; the service type is sent as its raw value.
        repository.globalCheckoutService.getPaymentOptions(
            basketId = request.basketId,
            restaurantId = request.restaurantId,
            customerId = request.customerId,
            customerEmail = request.customerEmail,
            orderMethodType = request.serviceType.rawValue,
            countryCode = repository.countryCode
        )
    }
}
