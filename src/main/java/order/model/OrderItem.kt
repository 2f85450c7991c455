/*
 * One order line, its total kept as ready-made text.
 */
package order.model

data class OrderItem(
    val name: String,
    val quantity: Int,
    val unitPrice: Double,
    val total: String
)
