/*
 * Basket event for editing an item reached from search, scoped to a restaurant.
 */
package app.basket.event

import menu.display.BasketMessage

data class EditItemInSearchEvent(val item: BasketMessage, val restaurantId: String) : BasketEvent()
