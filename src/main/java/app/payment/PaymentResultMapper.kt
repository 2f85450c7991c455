/*
 * Turns a tokenized nonce into PaymentApproved. Only PayPal account nonces supply the payer email
 * and id; other nonces get empty strings.
 */
package app.payment

import com.braintreepayments.api.models.PayPalAccountNonce
import com.braintreepayments.api.models.PaymentMethodNonce

fun PaymentMethodNonce.toPaymentResult(): PaymentResult =
    when (this) {
        is PayPalAccountNonce -> PaymentApproved(nonce, email, payerId, description)
        else -> PaymentApproved(nonce, "", "", description)
    }
