/*
 * Basket event for editing an item from a category, carrying two offer flags.
 */
package app.basket.event

import menu.display.BasketMessage

data class EditItemInCategoryEvent(
    val item: BasketMessage,
    val restaurantId: String,
    val hasBogofOffer: Boolean,
    val hasBogohpOffer: Boolean
) : BasketEvent()
