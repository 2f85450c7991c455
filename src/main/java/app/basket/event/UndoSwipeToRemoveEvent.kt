/*
 * Feedback event pairing a display item with its data-set position.
 */
package app.basket.event

import menu.display.DisplayBasketItem

data class UndoSwipeToRemoveEvent(
    val displayBasketItem: DisplayBasketItem,
    val positionInDataSet: Int
) : BasketFeedbackEvent()
