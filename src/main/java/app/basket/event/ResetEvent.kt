/*
 * Singleton navigation event with no data, used as one shared instance.
 */
package app.basket.event

object ResetEvent : NavigationEvent()
