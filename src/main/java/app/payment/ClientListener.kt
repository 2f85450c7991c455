/*
 * Adapts the Braintree callback interfaces into one function that receives a PaymentResult. Each
 * callback wraps its argument in one subtype: failures become PaymentError, configuration becomes
 * PaymentConfiguration, status codes become PaymentCancelled, and nonces are mapped through
 * toPaymentResult.
 */
package app.payment

import app.payment3.ErrorCallback
import app.payment3.NonceListener
import app.payment3.StatusCallback
import app.payment3.TokenizeCallback
import com.braintreepayments.api.models.Configuration
import com.braintreepayments.api.models.PaymentMethodNonce
import functional.EitherFactory
import functional.Either

class ClientListener(
    private val listener: (PaymentResult) -> Unit,
) : TokenizeCallback, NonceListener, ErrorCallback, StatusCallback {
    override fun onFailure(e: Exception?) {
        // A null exception is replaced with a generic one, so PaymentError always holds a
        // throwable.
        listener(PaymentError(e ?: Exception("Unknown error")))
    }

    override fun onSuccess(configuration: Configuration) {
        listener(PaymentConfiguration(configuration))
    }

    /**
     * Every status code is reported as a cancellation, whatever its value.
     */
    override fun onStatusCode(requestCode: Int) {
        listener(PaymentCancelled(requestCode))
    }

    override fun onNonce(paymentMethodNonce: PaymentMethodNonce) {
        // A failure while mapping the nonce is reported as a PaymentError
        val result =
            try {
                EitherFactory.right(paymentMethodNonce.toPaymentResult())
            } catch (e: Throwable) {
                EitherFactory.left(e)
            }
        listener(
            when (result) {
                is Either.Left -> PaymentError(result.value)
                is Either.Right -> result.value
            },
        )
    }
}
