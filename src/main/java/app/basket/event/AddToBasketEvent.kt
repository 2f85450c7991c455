/*
 * Basket update that carries one item's changes plus the product ids to remove.
 */
package app.basket.event

import app.schedule.BasketItem

data class AddToBasketEvent(
    val basketChanges: BasketItem,
    val basketProductIdsToRemove: List<String>
) : BasketUpdateEvent()
