/*
 * Wraps a throwable raised during the payment flow and classifies it.
 */
package app.payment

import com.braintreepayments.api.exceptions.ConfigurationException
import com.braintreepayments.api.exceptions.ErrorWithResponse
import com.braintreepayments.api.exceptions.InvalidArgumentException

data class PaymentError(
    val exception: Throwable,
) : PaymentResult("Payment error ${exception.message}") {
    init {
        // Replaces the prefixed superclass message with the exception's own message, or with an
        // empty string when it has none.
        message = exception.message ?: ""
    }

    /**
     * True only for configuration, invalid-argument and error-with-response failures.
     */
    fun isRecoverable(): Boolean =
        exception is ConfigurationException ||
            exception is InvalidArgumentException ||
            exception is ErrorWithResponse
}
