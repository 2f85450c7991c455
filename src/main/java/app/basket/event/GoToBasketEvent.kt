/*
 * Navigation event with no arguments, so one object serves every use.
 */
package app.basket.event

object GoToBasketEvent : NavigationEvent()
