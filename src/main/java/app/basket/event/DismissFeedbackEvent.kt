/*
 * Feedback event without fields, shared as one object instance by every use.
 */
package app.basket.event

object DismissFeedbackEvent : BasketFeedbackEvent()
