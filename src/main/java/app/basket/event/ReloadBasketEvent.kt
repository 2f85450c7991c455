/*
 * Basket event with no data, told apart from RefreshBasketEvent only by its type.
 */
package app.basket.event

object ReloadBasketEvent : BasketEvent()
