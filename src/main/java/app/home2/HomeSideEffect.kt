/*
 * Defines the closed set of home side effects: one carries an in-flight Order, three are plain
 * singleton signals, and one holds order, restaurant and customer details for a ValreNia dialog.
 */
package app.home2

import app.basket.model.Order

sealed class HomeSideEffect {
    data class GoToInFlightOrderEvent(
        val order: Order
    ) : HomeSideEffect()

    object ShowCookiesEvent : HomeSideEffect()
    object ShowSearchEvent : HomeSideEffect()
    object ShowLocationEvent : HomeSideEffect()
    data class ShowValreNiaDialogEvent(
        val orderId: String,
        val restaurantId: String,
        val restaurantName: String,
        val restaurantLogoUrl: String,
        val customerName: String,
        val daysSinceOrderPlaced: Long
    ) : HomeSideEffect()
}
