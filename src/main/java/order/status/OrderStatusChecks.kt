package order.status

import app.basket.model.OrderStatus

/**
 * Each check returns true only for the statuses it lists; any other status returns false.
 */
object OrderStatusChecks {

    /** The object itself, under the name Java-style callers reach it by. */
    val instance: OrderStatusChecks get() = this

    /**
     * Check if the order is in a processing state.
     *
     * @param status [OrderStatus] of the order.
     * @return True if the order is in a processing state. Otherwise, false.
     */
    fun isProcessingStatus(status: OrderStatus): Boolean {
        return when (status) {
            // PROCESSING counts here and as payable, but not as in progress.
            OrderStatus.PROCESSING,
            OrderStatus.DUE_DATE_CHANGED -> true

            else -> false
        }

    }

    /**
     * Check if the order's payment is still pending.
     *
     * @param status [OrderStatus] of the order.
     * @return True if the order's payment is still pending. Otherwise, false.
     */
    fun isPayable(status: OrderStatus): Boolean {
        return when (status) {
            // Covers every isProcessingStatus case, and AWAITING_PAYMENT as well.
            OrderStatus.PROCESSING,
            OrderStatus.DUE_DATE_CHANGED,
            OrderStatus.AWAITING_PAYMENT -> true

            else -> false
        }

    }

    /**
     * Check if the order is in progress.
     *
     * @param status [OrderStatus] of the order.
     * @return True if the order is in progress. Otherwise, false.
     */
    fun isInProgress(status: OrderStatus): Boolean {
        return when (status) {
            // PROCESSING is left out here although DUE_DATE_CHANGED is in. DRIVER_AT_CUSTOMER is
            // also out, though it counts as driver active.
            OrderStatus.DUE_DATE_CHANGED,
            OrderStatus.AWAITING_PAYMENT,
            OrderStatus.DRIVER_ASSIGNED,
            OrderStatus.DRIVER_AT_RESTAURANT,
            OrderStatus.ON_ITS_WAY,
            OrderStatus.PRE_ORDER_PENDING,
            OrderStatus.ACCEPTED,
            OrderStatus.DUE_DATE_DELAYED -> true

            else -> false
        }

    }

    /**
     * Check if the order has been assigned to a rider.
     *
     * @param status [OrderStatus] of the order.
     * @return True if the order has been assigned to a rider. Otherwise, false.
     */
    fun isDriverActive(status: OrderStatus): Boolean {
        return when (status) {
            OrderStatus.DRIVER_ASSIGNED,
            OrderStatus.DRIVER_AT_RESTAURANT,
            OrderStatus.ON_ITS_WAY,
            OrderStatus.DRIVER_AT_CUSTOMER -> true

            else -> false
        }

    }

    /**
     * Check if the rider is at the customer's location.
     *
     * @param status [OrderStatus] of the order.
     * @return True if the rider is at the customer's location. Otherwise, false.
     */
    fun isDriverAtCustomer(status: OrderStatus): Boolean {
        return when (status) {
            OrderStatus.DRIVER_AT_CUSTOMER -> true
            else -> false
        }

    }

    /**
     * Check if the rider is on its way to the customer's location.
     *
     * @param status [OrderStatus] of the order.
     * @return True if the rider is on its way to the customer's location. Otherwise, false.
     */
    fun isOnItsWay(status: OrderStatus): Boolean {
        return when (status) {
            // Stays true once the rider reaches the customer, so every isDriverAtCustomer case
            // also passes here.
            OrderStatus.ON_ITS_WAY,
            OrderStatus.DRIVER_AT_CUSTOMER -> true

            else -> false
        }

    }

}
