/*
 * Single modifier option with its own minChoices and maxChoices and an additionalPrice.
 */
package app.schedule

data class DomainItemModifier(
    val id: String,
    val name: String,
    val minChoices: Int,
    val maxChoices: Int,
    val additionalPrice: Double
)
