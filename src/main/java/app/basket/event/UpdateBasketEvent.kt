/*
 * Update event with an item's changes, its id and name, and complex and deal flags.
 */
package app.basket.event

import app.schedule.BasketItem

data class UpdateBasketEvent(
    val basketChanges: BasketItem,
    val id: String,
    val name: String,
    val isComplex: Boolean,
    val isDeal: Boolean
) : BasketUpdateEvent()
