/*
 * Immutable record of one order interaction that is passed to the analytics conversion.
 */
package app.analytics.orders

import app.basket.model.Order

data class OrderTrack(
    val screenName: String,
    val action: OrderTrackAction,
    val listName: String,
    val listPosition: Int,
    val order: Order
)
