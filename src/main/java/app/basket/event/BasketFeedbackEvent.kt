/*
 * Sealed root for feedback events such as retry, dismissals and undo prompts.
 */
package app.basket.event

sealed class BasketFeedbackEvent
