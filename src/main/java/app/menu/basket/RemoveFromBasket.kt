/*
 * Request for RemoveFromBasketUseCase: the ids to remove and whether they are deal ids.
 */
package app.menu.basket

data class RemoveFromBasket(val basketProductIds: List<String>, val isDeal: Boolean)
