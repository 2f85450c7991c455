/*
 * Field-less basket event, told apart from ClearAllItemsEvent only by its type.
 */
package app.basket.event

object RemoveAllEvent : BasketEvent()
