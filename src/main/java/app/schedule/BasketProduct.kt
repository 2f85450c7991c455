/*
 * Product entry with quantity, modifier groups, and a quantityChange that defaults to 0.
 */
package app.schedule

data class BasketProduct(
        val id: String,
        val quantity: Int,
        val modifierGroups: List<BasketModifierGroup>,
        val quantityChange: Int = 0
)
