/*
 * One deal option with an additionPrice and its own minChoices and maxChoices bounds.
 */
package app.schedule

data class DomainItemDealVariation(
    val id: String,
    val name: String,
    val description: String,
    val additionPrice: Double,
    val minChoices: Int,
    val maxChoices: Int
)
