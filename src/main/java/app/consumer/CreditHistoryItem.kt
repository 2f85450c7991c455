/*
 * One credit history entry: date as text, description, amount, type code, paycode and order id.
 */
package app.consumer

data class CreditHistoryItem(
    val dateString: String,
    val description: String,
    val amount: Float,
    val type: String,
    val paycode: String,
    val orderId: Int
)
