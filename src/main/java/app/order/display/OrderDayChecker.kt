/*
 * Decides whether an order's due date falls on the current calendar day by comparing both
 * day-of-year and year in the timer's time zone.
 */
package app.order.display

import app.basket.model.Order
import app.time.Timer

class OrderDayChecker(
    private val timer: Timer,
) {

    fun isOrderToday(order: Order): Boolean {
        val timeZoneId = timer.getTimeZoneId()
        val zonedDateTimeToday = timer.now(timeZoneId)
        val zonedDateTimeDueDate = timer.toLocalDateTime(order.details.dueDate, timeZoneId)
        return zonedDateTimeToday.dayOfYear == zonedDateTimeDueDate.dayOfYear && zonedDateTimeToday.year == zonedDateTimeDueDate.year
    }
}
