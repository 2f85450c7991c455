/*
 * Immutable deal entry with id, quantity, its deal groups, and quantityChange defaulting to 0.
 */
package app.schedule

data class BasketDeal(
        val id: String,
        val quantity: Int,
        val dealGroups: List<BasketDealGroup>,
        val quantityChange: Int = 0
)
