/*
 * One payment entry; card type and last digits may be null.
 */
package order.model

data class PaymentItemType(
    val type: String,
    val cardType: String?,
    val lastDigits: String?,
    val total: String
)
