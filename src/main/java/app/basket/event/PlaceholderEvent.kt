/*
 * Stateless singleton subclass of MenuEvent that carries no fields.
 */
package app.basket.event

object PlaceholderEvent : MenuEvent()
