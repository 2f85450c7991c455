/*
 * Feedback event without data, held as a single shared object.
 */
package app.basket.event

object RetryEvent : BasketFeedbackEvent()
