package menu.display

import app.menu.adapter.BasketItem
import app.menu.basket.BasketSheetState
import app.schedule.DomainCrossSellItem

/**
 * The branded cross-sell carousel of the basket, placed at the top or bottom by its gravity; GONE
 * keeps it hidden.
 */
data class DisplayBrandedCrossSell(
    val title: String?,
    val products: List<DomainCrossSellItem>,
    val gravity: BasketSheetState.Position,
    val isExpanded: Boolean = false
) : BasketItem {
    val items: List<DomainCrossSellItem> get() = products
    val position: BasketSheetState.Position get() = gravity
    val hidden: Boolean get() = gravity == BasketSheetState.Position.GONE

    fun shouldDisplay(): Boolean = !hidden && products.isNotEmpty()
}
