/*
 * The sealed base of every payment outcome; message is a var so PaymentError can replace it.
 */
package app.payment

sealed class PaymentResult(
    var message: String,
)
