/*
 * Stateless checks on an order. The day counter comes in as a function, such as
 * DaysSinceOrderCalculator::countDaysSince, and is called with the given clock.
 */
package app.feedback.recentorder

import java.time.Clock

object ValreNiaPolicy {
    fun isWithinRefundWindow(
        orderCreatedAt: String,
        checkHowManyDaysPassedSinceOrderWasPlaced: (String, Clock) -> Long,
        clock: Clock,
    ): Boolean {
        val daysSinceOrderPlaced = checkHowManyDaysPassedSinceOrderWasPlaced(orderCreatedAt, clock)
        // The bound is inclusive, so 10 days passes and 11 fails. Negative counts also pass.
        return daysSinceOrderPlaced <= 10
    }

    fun isDifferentOrder(orderId: String, previouslyHandledOrderId: String): Boolean {
        return orderId != previouslyHandledOrderId
    }
}
