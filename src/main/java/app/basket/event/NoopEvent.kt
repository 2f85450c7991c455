/*
 * Singleton basket event without data, compared by identity because it is an object.
 */
package app.basket.event

object NoopEvent : BasketEvent()
