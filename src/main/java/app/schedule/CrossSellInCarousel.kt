/*
 * Pairs a cross-sell item with an integer position; equality compares both fields.
 */
package app.schedule

data class CrossSellInCarousel(
    val domainCrossSellItem: DomainCrossSellItem, val position: Int
)
