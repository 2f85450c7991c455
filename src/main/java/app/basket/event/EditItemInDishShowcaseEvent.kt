/*
 * Basket event for editing a dish-showcase item by its variation id and dish type.
 */
package app.basket.event

import com.renvalio.menu.domain.model.DishType

data class EditItemInDishShowcaseEvent(
    val variationId: String,
    val type: DishType,
    val restaurantId: String
) : BasketEvent()
