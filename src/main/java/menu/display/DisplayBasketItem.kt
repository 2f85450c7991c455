package menu.display

import app.menu.adapter.BasketItem
import app.schedule.BasketDealGroup
import app.schedule.BasketModifierGroup
import com.renvalio.menu.model.DisplayBasketItemDetail

/**
 * One basket line as shown on the menu: a product or a deal with its detail lines, quantity and
 * total price. Only the first [BasketItemLineBinder] lines show until the line is expanded.
 */
data class DisplayBasketItem(
    val id: String,
    val basketProductIds: List<String>,
    val categoryId: String,
    val name: String,
    val basketItemDetails: List<DisplayBasketItemDetail>,
    val isDeal: Boolean,
    val itemTotalPrice: Double,
    val itemQuantity: Int,
    val hasOptions: Boolean,
    val editable: Boolean,
    val options: List<BasketModifierGroup>,
    val contents: List<BasketDealGroup>,
    val isExpanded: Boolean = false
) : BasketItem {
    val title: String get() = name
    val count: Int get() = itemQuantity
    val price: Double get() = itemTotalPrice
    val items: List<DisplayBasketItemDetail> get() = basketItemDetails
}
