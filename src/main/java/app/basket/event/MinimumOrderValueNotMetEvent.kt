/*
 * Feedback event that carries the amount still to spend, as a Double.
 */
package app.basket.event

data class MinimumOrderValueNotMetEvent(
    val amountToSpend: Double
) : BasketFeedbackEvent()
