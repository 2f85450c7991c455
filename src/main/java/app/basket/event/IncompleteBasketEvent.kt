/*
 * Basket update event that holds the position of the top error in the data set.
 */
package app.basket.event

data class IncompleteBasketEvent(val topErrorPositionInDataSet: Int) : BasketUpdateEvent()
