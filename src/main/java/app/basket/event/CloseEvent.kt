/*
 * Payload-free MenuEvent, matched by identity because it is a singleton object.
 */
package app.basket.event

object CloseEvent : MenuEvent()
