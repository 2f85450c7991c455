/*
 * A cancellation result whose message ends with the reported request code.
 */
package app.payment

data class PaymentCancelled(
    private val requestCode: Int,
) : PaymentResult("Payment cancelled $requestCode")
