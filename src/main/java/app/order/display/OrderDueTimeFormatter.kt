package app.order.display

import app.basket.model.EstimatedCompletion
import app.basket.model.Order
import app.basket.model.OrderStatus
import app.basket.model.OrderStatus.ACCEPTED
import app.basket.model.OrderStatus.PRE_ORDER_PENDING
import app.basket.model.OrderStatus.PROCESSING
import app.basket.model.StatusInfo
import app.date.DateResolver
import app.features2.DeliveryTimeBandFlags
import app.features2.OrdersTimeBandsPostOrderFeature
import app.time.TimeUtils
import app.time.Timer
import java.util.concurrent.TimeUnit

/**
 * Formats due times and ETAs for orders.
 */
class OrderDueTimeFormatter(
    private val dateResolver: DateResolver,
    private val ordersTimeBandsPostOrderFeature: OrdersTimeBandsPostOrderFeature,
    private val checkoutDeliveryTimeBandsFeature: DeliveryTimeBandFlags,
    private var timer: Timer,
) {

    companion object {
        /**
         * Statuses for which a delivery order's due time is shown as a range.
         */
        private val TIME_RANGE_STATUSES = listOf(
            PRE_ORDER_PENDING,
            PROCESSING,
            ACCEPTED,
        )
    }

    /**
     * @return the current due date in milliseconds.
     */
    private fun StatusInfo.toMillis(): Long = TimeUtils.parseMillis(currentDueDate)

    /**
     * @param timezone the time zone
     * @return these milliseconds formatted as a time in the given time zone
     */
    private fun Long.formatDate(timezone: String): String = dateResolver.formatTime(this, timezone)

    private fun Order.getOrderStatus(): OrderStatus = OrderStatus.fromValue(statusInfo.value)

    /**
     * @param orderTimeMillis the due time in milliseconds.
     * @param timezone used to convert the milliseconds into a date and time of day
     * @param minutesBeforeDue subtracted from the due date
     * @param minutesAfterDue added on to the due date
     * @return the range formatted as "start–end"
     */
    private fun formatRange(
        orderTimeMillis: Long,
        timezone: String,
        minutesBeforeDue: Int,
        minutesAfterDue: Int,
    ): String = dateResolver.formatTime(
        orderTimeMillis - TimeUnit.MINUTES.toMillis(minutesBeforeDue.toLong()),
        timezone,
    ) + "\u2013" + dateResolver.formatTime(
        orderTimeMillis + TimeUnit.MINUTES.toMillis(minutesAfterDue.toLong()),
        timezone,
    )

    private fun formatTimeBand(estimatedCompletion: EstimatedCompletion, timezone: String, orderTimeMillis: Long): String {
        val etaTimeMillis = TimeUtils.parseMillis(estimatedCompletion.eta)
        val etaMaxTimeMillis = TimeUtils.parseMillis(estimatedCompletion.etaMax)
        // A zero from parseMillis for either end falls back to the single due time, so a
        // half-filled band is never shown.
        return if (etaTimeMillis != 0L && etaMaxTimeMillis != 0L) {
            val startTimeText = etaTimeMillis.formatDate(timezone)
            val endTimeText = etaMaxTimeMillis.formatDate(timezone)

            "$startTimeText \u2013 $endTimeText"
        } else {
            orderTimeMillis.formatDate(timezone)
        }
    }

    /**
     * Shows a range for delivery orders in [TIME_RANGE_STATUSES] when checkout time bands are enabled,
     * the estimated completion band when only post-order time bands are enabled, and the due time otherwise.
     *
     * @param order order to get text from
     * @return the ETA text for this order
     */
    fun getEtaText(order: Order): String {
        // The time zone comes from the timer, not from the restaurant as in the details title.
        val timezone = timer.getTimeZoneId()
        val orderTimeMillis = order.statusInfo.toMillis()
        val isDelivery = order.information.isDelivery
        val isDineIn = order.information.isDineIn
        val status = order.getOrderStatus()
        val estimatedCompletion = order.statusInfo.estimatedCompletion

        // Dine-in orders never get the checkout range, even when isDelivery is set.
        val isTimeBandOrder = checkoutDeliveryTimeBandsFeature.isEnabled && !isDineIn && isDelivery && status in TIME_RANGE_STATUSES
        return when {
            // The range starts at the due time and ends timeBandIncrement2 minutes later. For
            // example, due 18:00 with an increment of 15 gives 18:00 to 18:15, joined by an
            // unspaced en dash.
            isTimeBandOrder -> formatRange(orderTimeMillis, timezone, minutesBeforeDue = 0, minutesAfterDue = checkoutDeliveryTimeBandsFeature.timeBandIncrement)
            // The post-order band applies only when checkout bands are off, so a checkout range
            // always wins. This branch also covers collection and dine-in orders.
            ordersTimeBandsPostOrderFeature.isEnabled && !checkoutDeliveryTimeBandsFeature.isEnabled && estimatedCompletion != null -> formatTimeBand(estimatedCompletion, timezone, orderTimeMillis)
            else -> orderTimeMillis.formatDate(timezone)
        }
    }
}
