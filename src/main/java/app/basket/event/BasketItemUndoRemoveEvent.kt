/*
 * Basket event pairing a display item with its data-set position, for undoing a removal.
 */
package app.basket.event

import menu.display.DisplayBasketItem

data class BasketItemUndoRemoveEvent(
    val displayBasketItem: DisplayBasketItem,
    val positionInDataSet: Int
) : BasketEvent()
