/*
 * Decides whether an order is overdue by measuring from an estimate to the order timestamp. It
 * uses the estimated completion time, with a one-minute threshold, when the time-bands feature is
 * on and that time exists; otherwise it uses the due date with a two-minute threshold.
 */
package app.orders.details

import app.basket.model.Order
import app.features2.OrdersTimeBandsPostOrderFeature
import java.time.Duration
import java.time.ZonedDateTime

internal class PostOrderDelayChecker(
    private val ordersTimeBandsPostOrderFeature: OrdersTimeBandsPostOrderFeature
) {

    private fun hasElapsedOneMinute(order: Order): Boolean {
        val estimatedCompletion = ZonedDateTime.parse(order.statusInfo.estimatedCompletion?.time)
        val orderTimeStamp = ZonedDateTime.parse(order.orderTimestamp)
        // Duration is positive only when the timestamp is after the estimate, and toMinutes
        // truncates, so 12:00:00 to 12:00:59 gives 0 and fails.
        return Duration.between(estimatedCompletion, orderTimeStamp).toMinutes().toInt() >= 1
    }

    fun isOrderOverdue(order: Order): Boolean {
        val estimatedCompletionTime = order.statusInfo.estimatedCompletion?.time

        return if (ordersTimeBandsPostOrderFeature.isEnabled() && estimatedCompletionTime != null) {
            hasElapsedOneMinute(order)
        } else {
            val estimatedDueDate = ZonedDateTime.parse(order.statusInfo.dueDate)
            val orderTimeStamp = ZonedDateTime.parse(order.orderTimestamp)
            return Duration.between(estimatedDueDate, orderTimeStamp).toMinutes().toInt() >= 2
        }
    }
}
