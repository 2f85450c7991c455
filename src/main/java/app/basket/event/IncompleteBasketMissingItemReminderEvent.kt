/*
 * Basket update event that holds the top error position for a missing-item reminder.
 */
package app.basket.event

data class IncompleteBasketMissingItemReminderEvent(val topErrorPositionInDataSet: Int) :
    BasketUpdateEvent()
