/*
 * Answers yes-or-no questions about an order status that arrives as its string value, mostly by
 * parsing it with OrderStatus.fromValue and checking it against fixed groups of statuses.
 * isTrackable combines isInProgress and isDone, so a status counts as trackable when it is either
 * ongoing or completed. DECLINED and CANCELED are finished but not trackable. The methods keep no
 * state and can be called in any order.
 */
package app.order.display

import app.basket.model.OrderStatus
import app.basket.model.OrderStatus.ACCEPTED
import app.basket.model.OrderStatus.ASSIGNING_DRIVER
import app.basket.model.OrderStatus.ASSUMED_COMPLETED
import app.basket.model.OrderStatus.AWAITING_PAYMENT
import app.basket.model.OrderStatus.CANCELED
import app.basket.model.OrderStatus.COMPLETED
import app.basket.model.OrderStatus.DECLINED
import app.basket.model.OrderStatus.DELIVERED
import app.basket.model.OrderStatus.DRIVER_ASSIGNED
import app.basket.model.OrderStatus.DRIVER_AT_CUSTOMER
import app.basket.model.OrderStatus.DRIVER_AT_RESTAURANT
import app.basket.model.OrderStatus.DUE_DATE_CHANGED
import app.basket.model.OrderStatus.DUE_DATE_DELAYED
import app.basket.model.OrderStatus.ON_ITS_WAY
import app.basket.model.OrderStatus.ORDER_READY
import app.basket.model.OrderStatus.PRE_ORDER_PENDING
import app.basket.model.OrderStatus.PROCESSING

class OrderStatusPredicates {

    fun isFinished(statusName: String): Boolean = when (OrderStatus.fromValue(statusName)) {
        DECLINED,
        CANCELED,
        ASSUMED_COMPLETED,
        COMPLETED,
        DELIVERED,
        -> true

        else -> false
    }

    fun isTrackable(statusName: String): Boolean = isInProgress(statusName) || isDone(statusName)

    /**
     * Compares the raw strings without parsing, so only an exact match with the enum's value
     * counts.
     */
    fun isCancelledOrDeclined(statusName: String) = OrderStatus.CANCELED.value == statusName || OrderStatus.DECLINED.value == statusName

    fun isInProgress(statusName: String): Boolean = ONGOING_STATUSES.contains(OrderStatus.fromValue(statusName))

    fun isPreOrderPending(statusName: String): Boolean = OrderStatus.PRE_ORDER_PENDING.value == statusName

    /**
     * Takes an already parsed status and covers the same three statuses that isDone accepts.
     */
    fun isCompleted(orderStatus: OrderStatus) = COMPLETED == orderStatus || DELIVERED == orderStatus || ASSUMED_COMPLETED == orderStatus

    fun isDone(statusName: String): Boolean = when (OrderStatus.fromValue(statusName)) {
        ASSUMED_COMPLETED,
        COMPLETED,
        DELIVERED,
        -> true

        else -> false
    }

    fun isAwaitingOrProcessing(statusName: String) = AWAITING_PAYMENT.value == statusName || PROCESSING.value == statusName

    /**
     * The five finished statuses are absent from this list, so isFinished and isInProgress never
     * both hold for one status.
     */
    companion object {

        /**
         * Statuses of an order that is still in progress.
         */
        private val ONGOING_STATUSES = listOf(
            AWAITING_PAYMENT,
            PROCESSING,
            ACCEPTED,
            ORDER_READY,
            DUE_DATE_CHANGED,
            DUE_DATE_DELAYED,
            ON_ITS_WAY,
            ASSIGNING_DRIVER,
            DRIVER_ASSIGNED,
            DRIVER_AT_RESTAURANT,
            DRIVER_AT_CUSTOMER,
            PRE_ORDER_PENDING,
        )
    }
}
