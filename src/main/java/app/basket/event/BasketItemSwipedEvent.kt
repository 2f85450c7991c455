/*
 * Basket event that names the swiped item by its position in the data set.
 */
package app.basket.event

data class BasketItemSwipedEvent(val positionInDataSet: Int) : BasketEvent()
