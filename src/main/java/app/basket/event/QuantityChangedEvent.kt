/*
 * Menu event carrying a quantity as a plain Int, with no range enforced here.
 */
package app.basket.event

data class QuantityChangedEvent(val quantity: Int) : MenuEvent()
