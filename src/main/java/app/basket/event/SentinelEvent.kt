/*
 * Singleton basket event carrying no data. One shared instance serves every use.
 */
package app.basket.event

object SentinelEvent : BasketEvent()
