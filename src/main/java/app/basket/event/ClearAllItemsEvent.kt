/*
 * Basket event with no data, so one shared object instance is enough.
 */
package app.basket.event

object ClearAllItemsEvent : BasketEvent()
