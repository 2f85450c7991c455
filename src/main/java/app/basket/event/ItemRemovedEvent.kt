/*
 * Basket event describing a removed product, with the basket changes needed to undo the removal.
 */
package app.basket.event

import app.schedule.BasketItem

data class ItemRemovedEvent(
    val basketProductIds: List<String>,
    val productId: String,
    val productName: String,
    val isComplex: Boolean,
    val isDeal: Boolean,
    val undoBasketChanges: BasketItem
) : BasketEvent()
