/*
 * Flattens an OrderTrack into a single "PreviousOrder" AnalyticsEvent. Screen, action and list
 * placement come from the track, and every other field comes from its order. The order's creation
 * timestamp passes through formatDate before it is added.
 */
package app.analytics.orders

import app.clock.AnalyticsEvent
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

object OrderTrackAnalytics {

    /**
     * Parses an ISO zoned timestamp and keeps only year, month and day as eight digits with no
     * separators; input that cannot be parsed throws a DateTimeParseException out of
     * toAnalyticsEvent.
     */
    private fun formatDate(timestamp: String): String {
        return ZonedDateTime.parse(timestamp).format(DateTimeFormatter.ofPattern("yyyyMMdd"))
    }

    @JvmStatic
    fun toAnalyticsEvent(orderTrack: OrderTrack): AnalyticsEvent {
        val order = orderTrack.order
        // The friendly id is sent as transactionId and orderId as newTransactionId. The restaurant
        // name is lowercased with the device's default locale, so the value can differ by locale.
        // tr_open is the negation of isClosed.
        return AnalyticsEvent.builder("PreviousOrder")
            .withString("screenName", orderTrack.screenName)
            .withString("action", orderTrack.action.value)
            .withString("ordersData_status", order.statusInfo.status)
            .withString("ordersData_list", orderTrack.listName)
            .withInt("ordersData_position", orderTrack.listPosition)
            .withString("ordersData_transactionId", order.friendlyId)
            .withString("ordersData_newTransactionId", order.orderId)
            .withDouble("ordersData_totalAmount", order.paymentInfo.totals.totalToPay)
            .withDouble("ordersData_subTotalAmount", order.paymentInfo.totals.subtotal)
            .withDouble("ordersData_deliveryFee", order.paymentInfo.totals.fees)
            .withInt("ordersData_items", order.basketInfo.items.size)
            .withString("ordersData_rating", order.reviewInfo.ratingCode)
            .withString("ordersData_date", formatDate(order.information.createdAt))
            .withString("ordersData_tr_name", order.restaurantInfo.name.lowercase(Locale.getDefault()))
            .withString("ordersData_tr_id", order.restaurantInfo.id)
            .withBoolean("ordersData_tr_open", order.restaurantInfo.isClosed.not())
            .build()
    }
}
