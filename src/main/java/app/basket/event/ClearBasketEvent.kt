/*
 * Data-free basket event, declared as an object so that equality is identity.
 */
package app.basket.event

object ClearBasketEvent : BasketEvent()
