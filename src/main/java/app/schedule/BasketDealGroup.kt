/*
 * Pairs a deal group id with the basket products it holds.
 */
package app.schedule

data class BasketDealGroup(
        val id: String,
        val products: List<BasketProduct>
)
