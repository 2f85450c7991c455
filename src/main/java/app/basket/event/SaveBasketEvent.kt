/*
 * Basket event with no payload, declared as a singleton object.
 */
package app.basket.event

object SaveBasketEvent : BasketEvent()
