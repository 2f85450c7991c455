/*
 * Update event that carries no changes, unlike the add and update events.
 */
package app.basket.event

object ClearBasketUpdateEvent : BasketUpdateEvent()
