/*
 * Holds the chosen checkout route, order id, payment option and data, and a back-navigation flag.
 */
package app.checkout3

import app.checkout.model.PaymentMethod
import com.google.android.gms.wallet.PaymentData

data class CheckoutData(
    val checkoutType: CheckoutType,
    val orderId: String?,
    val paymentOption: PaymentMethod?,
    val paymentData: PaymentData?,
    val shouldMapValidationScreenBeOpenWhenNavigatingBackFromPayments: Boolean
)
