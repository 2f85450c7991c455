/*
 * Holds the consumer, which may be null, together with the basket, the payment options and the
 * chosen option.
 */
package nativepay

import app.basket6.Basket
import app.checkout.response.PaymentOptionNet
import app.checkout.response.ResponsePaymentOptions
import app.consumer.Consumer

data class NativePayData(
    val consumer: Consumer?,
    val basket: Basket,
    val paymentOptions: ResponsePaymentOptions,
    val selectedPaymentOption: PaymentOptionNet,
)
