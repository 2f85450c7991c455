/*
 * Navigation event without arguments, represented by a single object.
 */
package app.basket.event

object GoToMenuEvent : NavigationEvent()
