/*
 * Decides whether driver tracking can be offered for an order.
 */
package app.orders.details

import app.basket.model.Order
import app.basket.model.OrderStatus
import app.features2.DriverTrackingPromoFeature

class TrackingAvailabilityChecker(
    private val feature: DriverTrackingPromoFeature
) {

    private val excludedStatuses = listOf(
        OrderStatus.PROCESSING,
        OrderStatus.AWAITING_PAYMENT,
        OrderStatus.CANCELED,
        OrderStatus.COMPLETED,
        OrderStatus.DECLINED,
        OrderStatus.DELIVERED
    )

    fun isTrackingAvailable(order: Order): Boolean {
        val hasOnItsWayStatus = order.statusInfo.statusHistory.any { it.value == OrderStatus.ON_ITS_WAY.value }
        val isExcludedStatus = OrderStatus.fromValue(order.statusInfo.currentStatus) in excludedStatuses
        val isDriverTrackingEnabled = order.restaurantInfo.capabilities?.driverTracking?.capable ?: false

        // True only when the feature is on, the restaurant's driver tracking capability is true (a
        // missing capability counts as false), the current status is not excluded, and the history
        // has no ON_ITS_WAY entry.
        return !(
            hasOnItsWayStatus ||
            isExcludedStatus ||
            !isDriverTrackingEnabled ||
            !feature.isEnabled()
        )
    }
}
