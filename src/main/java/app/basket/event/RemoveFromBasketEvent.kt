/*
 * Basket update event listing the basket product ids to remove and the changes that undo the
 * removal.
 */
package app.basket.event

import app.schedule.BasketItem

data class RemoveFromBasketEvent(
    val basketProductIds: List<String>,
    val id: String,
    val name: String,
    val isComplex: Boolean,
    val isDeal: Boolean,
    val undoBasketChanges: BasketItem
) : BasketUpdateEvent()
