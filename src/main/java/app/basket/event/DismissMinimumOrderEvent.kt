/*
 * Field-less feedback event, unlike MinimumOrderValueNotMetEvent, which carries an amount.
 */
package app.basket.event

object DismissMinimumOrderEvent : BasketFeedbackEvent()
