/*
 * Paycode response whose amount, message and errors all default to null, so any of them may be
 * absent.
 */
package app.consumer

data class PaycodeResponse(
    val amount: Float? = null,
    val message: String? = null,
    val errors: List<PaycodeError>? = null
)
