/*
 * Payload-free basket event; because it is an object, it has one instance.
 */
package app.basket.event

object RefreshBasketEvent : BasketEvent()
