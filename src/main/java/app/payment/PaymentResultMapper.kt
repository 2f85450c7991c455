package app.payment

import com.braintreepayments.api.models.PayPalAccountNonce
import com.braintreepayments.api.models.PaymentMethodNonce

/**
 * Non-PayPal nonces get empty strings, not null, for payerEmail and payerId.
 */
fun PaymentMethodNonce.toPaymentResult(): PaymentResult =
    when (this) {
        is PayPalAccountNonce -> PaymentApproved(nonce, i(), k(), b())
        else -> PaymentApproved(nonce, "", "", b())
    }
