/*
 * Basket event naming a product to edit, with its basket product ids and category.
 */
package app.basket.event

data class EditItemInBasketEvent(
    val restaurantId: String,
    val productId: String,
    val basketProductIds: List<String>,
    val categoryId: String
) : BasketEvent()
