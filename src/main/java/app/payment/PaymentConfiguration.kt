/*
 * A result that wraps the Braintree Configuration passed to ClientListener.onSuccess.
 */
package app.payment

import com.braintreepayments.api.models.Configuration

data class PaymentConfiguration(
    private val configuration: Configuration,
) : PaymentResult("Payment configured")
