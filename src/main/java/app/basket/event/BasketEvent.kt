/*
 * Sealed root for basket events, so a when over its subclasses can be exhaustive.
 */
package app.basket.event

sealed class BasketEvent
