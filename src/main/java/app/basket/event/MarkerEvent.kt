/*
 * Stateless singleton basket event with no payload. Every reference shares one instance.
 */
package app.basket.event

object MarkerEvent : BasketEvent()
