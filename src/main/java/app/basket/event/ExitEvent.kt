/*
 * Menu event with no fields, declared once as a singleton object.
 */
package app.basket.event

object ExitEvent : MenuEvent()
