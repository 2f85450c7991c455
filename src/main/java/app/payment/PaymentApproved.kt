/*
 * A successful payment carrying the nonce; its message includes the description, printed as null
 * when there is none.
 */
package app.payment

data class PaymentApproved(
    val nonce: String,
    val payerEmail: String?,
    val payerId: String?,
    private val description: String?,
) : PaymentResult("Payment approved $description")
