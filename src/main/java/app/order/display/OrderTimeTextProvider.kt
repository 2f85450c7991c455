/*
 * Chooses the time text for an order from its status. The formatted due time, the ETA text and the
 * past-due flag are all computed up front for every order, all in the restaurant's time zone, and
 * at most one of them is returned.
 */
package app.order.display

import app.basket.model.Order
import app.basket.model.OrderStatus
import app.basket.model.StatusInfo
import app.date.DateResolver
import app.time.Timer
import app.time.toEpochMillis

/**
 * Due-date formatting and the past-due check both use the restaurant's time zone along with the
 * order's current due date.
 */
class OrderTimeTextProvider(
    private val dateResolver: DateResolver,
    private var timer: Timer,
    private var orderTimeBandHelper: OrderDueTimeFormatter
) {

    fun getTimeText(order: Order): String {
        val orderTimeMillis = getOrderTimeMillis(order.statusInfo)
        val restaurantSeoName = order.restaurantInfo.timeZone
        val etaText = orderTimeBandHelper.getEtaText(order)
        val formattedTime = dateResolver.formatDate(orderTimeMillis, restaurantSeoName)
        val pastDue = dateResolver.isPastDue(orderTimeMillis, restaurantSeoName, timer)

        // Finished orders show the ETA text once the due time has passed and the formatted due
        // time before that. Cancelled or declined orders always show the due time, and any other
        // status gives an empty string.
        return when (OrderStatus.fromValue(order.statusInfo.value)) {
            OrderStatus.ASSUMED_COMPLETED, OrderStatus.DELIVERED, OrderStatus.COMPLETED -> {
                if (pastDue) {
                    etaText
                } else {
                    formattedTime
                }
            }
            OrderStatus.CANCELED, OrderStatus.DECLINED -> formattedTime
            else -> ""
        }
    }

    private fun getOrderTimeMillis(statusInfo: StatusInfo): Long {
        return statusInfo.currentDueDate.toEpochMillis()
    }
}
