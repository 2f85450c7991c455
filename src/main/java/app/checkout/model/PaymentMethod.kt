/*
 * Supported payment methods, each exposing a fixed name; PayPal also carries a token.
 */
package app.checkout.model

sealed class PaymentMethod(val name: String) {
    data class PayPal(val token: String) : PaymentMethod("PayPal")
    object GooglePay : PaymentMethod("GooglePay")
}
