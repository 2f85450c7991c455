/*
 * Bundles the refreshed payment options and selected option with the applied voucher code and the
 * resulting basket adjustments.
 */
package nativepay

import app.basket6.Adjustment
import app.checkout.response.PaymentOptionNet
import app.checkout.response.ResponsePaymentOptions

data class PaymentUpdate(
    val paymentOptions: ResponsePaymentOptions,
    val selectedPaymentOption: PaymentOptionNet,
    val appliedVoucherCode: String,
    val adjustments: List<Adjustment>,
)
