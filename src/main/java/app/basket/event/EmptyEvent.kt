/*
 * Stateless singleton basket event that carries no data.
 */
package app.basket.event

object EmptyEvent : BasketEvent()
