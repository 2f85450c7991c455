/*
 * Basket event, not a navigation event, with no fields to carry.
 */
package app.basket.event

object ProceedToCheckoutEvent : BasketEvent()
