/*
 * Sealed root for the basket update events: add, update and clear.
 */
package app.basket.event

sealed class BasketUpdateEvent
