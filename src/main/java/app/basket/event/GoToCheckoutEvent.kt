/*
 * Argument-free navigation event, compared by identity because it is a Kotlin object.
 */
package app.basket.event

object GoToCheckoutEvent : NavigationEvent()
