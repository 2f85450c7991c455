/*
 * Declares a stateless singleton basket feedback event that carries no data.
 */
package app.basket.event

object BlankEvent : BasketFeedbackEvent()
