package menu.display

import app.menu.adapter.BasketItem
import app.schedule.DomainCrossSellItem

/**
 * The algorithmic "you may also like" block of the basket (at most three products).
 */
data class DisplayCrossSell(
    val title: String?,
    val products: List<DomainCrossSellItem>,
    val isExpanded: Boolean = false,
    val hasViewAll: Boolean = false
) : BasketItem {
    val items: List<DomainCrossSellItem> get() = products

    fun shouldDisplay(): Boolean = products.isNotEmpty()
}
