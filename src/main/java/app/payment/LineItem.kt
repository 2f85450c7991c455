/*
 * One basket entry; a negative unitAmount is later sent as a credit line.
 */
package app.payment

data class LineItem(
    val name: String,
    val quantity: String,
    val unitAmount: Double,
)
