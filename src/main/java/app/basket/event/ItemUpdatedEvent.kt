/*
 * Basket event with an item's changes, its product id and name, and complex and deal flags.
 */
package app.basket.event

import app.schedule.BasketItem

data class ItemUpdatedEvent(
    val basketChanges: BasketItem,
    val productId: String,
    val productName: String,
    val isComplex: Boolean,
    val isDeal: Boolean
) : BasketEvent()
